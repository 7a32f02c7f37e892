/*
 * Callback for a long press on a row of a DataListAdapter list.
 */
package listeners;

import android.view.View;

import com.chad.library.adapter.base.DataListAdapter;

public interface ItemLongClickListener {
    void onItemLongClick(DataListAdapter<?, ?> adapter, View view, int position);
}
