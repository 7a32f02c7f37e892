package clicks;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.i_2;
import com.chad.library.adapter.base.listener.OnItemClickListener;

/** A click on a row of a list adapter (BRVAH's OnItemClickListener, with the adapter by its short name). */
public interface ItemClickListener extends OnItemClickListener {
    void onItemClick(i_2<?, ?> adapter, View view, int position);

    @Override
    default void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        onItemClick((i_2<?, ?>) adapter, view, position);
    }
}
