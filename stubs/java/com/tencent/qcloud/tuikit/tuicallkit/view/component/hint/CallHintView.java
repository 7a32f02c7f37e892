package com.tencent.qcloud.tuikit.tuicallkit.view.component.hint;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/** Stand-in for TUICallKit's hint line of a call (the call kit is not served). */
public class CallHintView extends TextView {
    public CallHintView(Context context) {
        super(context);
    }

    /** The hint's time is up: it goes away. */
    public static void c(CallHintView view) {
        view.setVisibility(View.GONE);
    }
}
