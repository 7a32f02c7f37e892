package listener;

import android.view.View;

import com.chat.login.ui.InputLoginAuthVerifCodeActivity;

/** Buttons of the login check screen: 0 asks for a new code, 1 submits the code typed. */
public final class VerifCodeClickListener implements View.OnClickListener {
    public final InputLoginAuthVerifCodeActivity activity;
    public final int kind;

    public VerifCodeClickListener(InputLoginAuthVerifCodeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            activity.presenter.sendCode(activity.userUid);
        } else {
            InputLoginAuthVerifCodeActivity.submitVerifCode(activity);
        }
    }
}
