/*
 * Turns a click on the envelope screen into one fragment action chosen by kind: kind 0 calls
 * clearAmountInput, and every other kind calls submitEnvelope.
 */
package l6;

import android.view.View;

import com.chat.redenvelop.fragment.SendEnvelopeFragment;

/** Clicks of the group red-envelope screen: kind 0 clears the greeting, 1 sends. */
public final class SendEnvelopeClickListener implements View.OnClickListener {
    public final SendEnvelopeFragment fragment;
    public final int kind;

    public SendEnvelopeClickListener(SendEnvelopeFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 0) SendEnvelopeFragment.clearAmountInput(fragment);
        else SendEnvelopeFragment.submitEnvelope(fragment);
    }
}
