package listeners;

import android.view.View;

import com.chad.library.adapter.base.DataListAdapter;

/** A row of a DataListAdapter list picked. */
public interface ItemSelectListener {
    void onItemSelected(DataListAdapter adapter, View view, int position);
}
