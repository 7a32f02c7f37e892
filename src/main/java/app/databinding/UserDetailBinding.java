package app.databinding;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Views of the user detail screen: timerTv counts down the member's mute; the user's name, the
 * remark row, and the send-message and add-friend buttons.
 */
public final class UserDetailBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView timerTv;
    public final TextView nameTv;
    public final TextView remarkTv;
    public final Button sendMsgBtn;
    public final Button applyBtn;

    public UserDetailBinding(Context context) {
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        timerTv = new TextView(context);
        root.addView(timerTv);
        nameTv = new TextView(context);
        nameTv.setTextSize(20);
        root.addView(nameTv);
        remarkTv = new TextView(context);
        remarkTv.setPadding(0, 24, 0, 24);
        root.addView(remarkTv);
        sendMsgBtn = new Button(context);
        root.addView(sendMsgBtn);
        applyBtn = new Button(context);
        root.addView(applyBtn);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
