package com.tencent.qcloud.tuikit.tuicallkit.view.component.hint;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.Locale;

/** Stand-in for TUICallKit's call duration view (the call kit is not served). */
public class CallTimerView extends TextView {
    public CallTimerView(Context context) {
        super(context);
    }

    /** Shows the call's duration in seconds as mm:ss; null hides it. */
    public static void showDuration(CallTimerView view, Integer seconds) {
        view.setVisibility(seconds == null ? View.GONE : View.VISIBLE);
        if (seconds != null) view.setText(String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60));
    }
}
