package forward;

import android.view.View;

/** A tap on the "forwarded" notice; the notice then closes. */
public final class ForwardNoticeAction implements View.OnClickListener {
    public final int kind;

    public ForwardNoticeAction(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
    }
}
