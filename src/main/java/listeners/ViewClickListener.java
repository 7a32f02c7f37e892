/*
 * Callback that receives the clicked view, shaped like View.OnClickListener.
 */
package listeners;

import android.view.View;

public interface ViewClickListener {
    void onClick(View v);
}
