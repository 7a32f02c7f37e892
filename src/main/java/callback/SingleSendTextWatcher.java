/*
 * Reacts to edits on the single red-envelope screen once each edit is done. Only afterTextChanged
 * acts, and it picks its action by kind. Kind 0 hands the new amount text to
 * SingleSendActivity.onAmountChanged.
 */
package callback;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.chat.redenvelop.SingleSendActivity;

import databinding.SingleSendBinding;

/** Typing on the single red-envelope screen: kind 0 the amount, 1 the greeting (its clear icon). */
public final class SingleSendTextWatcher implements TextWatcher {
    public final SingleSendActivity activity;
    public final int kind;

    public SingleSendTextWatcher(SingleSendActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any other kind toggles the clear icon. It is shown while the greeting has text and set
        // to gone, taking no space, when it is empty.
        if (kind == 0) SingleSendActivity.onAmountChanged(activity, s);
        else ((SingleSendBinding) activity.wkVBinding).ivClear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
