/*
 * Dispatches clicks on the single red-envelope screen to static methods of SingleSendActivity. The
 * method is chosen by the kind fixed at construction.
 */
package callback;

import android.view.View;

import com.chat.redenvelop.SingleSendActivity;

/** Clicks of the single red-envelope screen: kind 0 clears the greeting, 1 sends. */
public final class SingleSendClickListener implements View.OnClickListener {
    public final SingleSendActivity activity;
    public final int kind;

    public SingleSendClickListener(SingleSendActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // Any kind other than 0 sends, not only 1.
        if (kind == 0) SingleSendActivity.clearGreeting(activity);
        else SingleSendActivity.onSendClicked(activity);
    }
}
