package listeners;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.i_2;
import com.chad.library.adapter.base.listener.OnItemClickListener;

/** A tap on a row of an i_2 list; set on the adapter as its OnItemClickListener. */
public interface ItemClickListener extends OnItemClickListener {
    void onItemClick(i_2 adapter, View view, int position);

    @Override
    @SuppressWarnings("rawtypes")
    default void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        onItemClick((i_2) adapter, view, position);
    }
}
