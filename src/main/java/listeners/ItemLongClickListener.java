package listeners;

import android.view.View;

import com.chad.library.adapter.base.i_2;

public interface ItemLongClickListener {
    void onItemLongClick(i_2<?, ?> adapter, View view, int position);
}
