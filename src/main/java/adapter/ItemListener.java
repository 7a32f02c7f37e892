package adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.DataListAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

/** A tap on a row of a list adapter (BRVAH's OnItemClickListener as h, with the adapter by its short name). */
public interface ItemListener extends OnItemClickListener {
    void h(DataListAdapter<?, ?> adapter, View view, int position);

    @Override
    default void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        h((DataListAdapter<?, ?>) adapter, view, position);
    }
}
