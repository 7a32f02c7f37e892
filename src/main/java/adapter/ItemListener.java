package adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.i_2;
import com.chad.library.adapter.base.listener.OnItemClickListener;

/** A tap on a row of a list adapter (BRVAH's OnItemClickListener as h, with the adapter by its short name). */
public interface ItemListener extends OnItemClickListener {
    void h(i_2<?, ?> adapter, View view, int position);

    @Override
    default void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        h((i_2<?, ?>) adapter, view, position);
    }
}
