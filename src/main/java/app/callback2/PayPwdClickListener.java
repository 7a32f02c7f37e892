package app.callback2;

import android.view.View;

import com.chat.redenvelop.pop.PayPwdPop;

/** Clicks of the pay-password sheet: kind 0 closes it, 1 (forget) opens the pay-password screen. */
public final class PayPwdClickListener implements View.OnClickListener {
    public final PayPwdPop pop;
    public final int kind;

    public PayPwdClickListener(PayPwdPop pop, int kind) {
        this.pop = pop;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 0) pop.dismiss();
        else if (pop.listener != null) pop.listener.onModifyPassword();
    }
}
