/*
 * Callback for a tap on a list item, given its view and position.
 */
package swipe;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View view, int position);
}
