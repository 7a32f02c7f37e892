package dialogs;

import android.app.Activity;

import com.chat.redenvelop.pop.PayPwdPop;

import app.callback2.Listener;

/** The pay-password sheet of a red-envelope send. */
public final class PayDialogs {
    private PayDialogs() {
    }

    /** Shows the sheet with its title and amount; listener gets the password, the forget link and the dismiss. */
    public static PayPwdPop showPayDialog(Activity activity, String title, String amount, Listener listener) {
        PayPwdPop pop = new PayPwdPop(activity);
        pop.type = title;
        pop.amount = amount;
        pop.listener = listener;
        pop.show();
        return pop;
    }
}
