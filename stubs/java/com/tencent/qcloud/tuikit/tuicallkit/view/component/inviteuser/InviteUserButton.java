package com.tencent.qcloud.tuikit.tuicallkit.view.component.inviteuser;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/** Stand-in for TUICallKit's invite button (not served): a tap asks to invite more users (inviting). */
public class InviteUserButton extends FrameLayout {
    public boolean inviting;

    public InviteUserButton(Context context) {
        super(context);
    }

    public static void a(InviteUserButton button, View clicked) {
        button.inviting = true;
    }
}
