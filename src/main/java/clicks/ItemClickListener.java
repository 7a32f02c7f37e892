package clicks;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.DataListAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

/** A click on a row of a list adapter (BRVAH's OnItemClickListener, with the adapter by its short name). */
public interface ItemClickListener extends OnItemClickListener {
    void onItemClick(DataListAdapter<?, ?> adapter, View view, int position);

    @Override
    default void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        onItemClick((DataListAdapter<?, ?>) adapter, view, position);
    }
}
