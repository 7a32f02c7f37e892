package listeners;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.DataListAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

/** A tap on a row of a DataListAdapter list; set on the adapter as its OnItemClickListener. */
public interface ItemClickListener extends OnItemClickListener {
    void onItemClick(DataListAdapter adapter, View view, int position);

    @Override
    @SuppressWarnings("rawtypes")
    default void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        onItemClick((DataListAdapter) adapter, view, position);
    }
}
