package listeners;

import android.view.View;

import com.chad.library.adapter.base.i_2;

/** A row of an i_2 list picked. */
public interface ItemSelectListener {
    void onItemSelected(i_2 adapter, View view, int position);
}
