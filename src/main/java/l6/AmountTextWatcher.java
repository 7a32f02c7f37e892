/*
 * Watches one input of the envelope screen and acts only once each edit is done. Kind 2 shows the
 * clear icon while its text is non-empty and hides it when empty; every other kind recomputes the
 * total amount.
 */
package l6;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.chat.redenvelop.fragment.SendEnvelopeFragment;

/** Typing on the group red-envelope screen: kinds 0 and 1 the amount and count, 2 the greeting. */
public final class AmountTextWatcher implements TextWatcher {
    public final SendEnvelopeFragment fragment;
    public final int kind;

    public AmountTextWatcher(SendEnvelopeFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    /**
     * Left empty, since the reaction needs the finished text that afterTextChanged gets.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any kind but 2 takes the else branch, so a kind outside 0 to 2 also updates the total.
        if (kind == 2) fragment.wkVBinding.ivClear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
        else SendEnvelopeFragment.updateTotalAmount(fragment);
    }
}
