package com.tencent.qcloud.tuikit.tuicallkit.view.component.floatwindow;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for TUICallKit's floating window of a call (the call kit is not served). */
public class FloatWindowView extends FrameLayout {
    public FloatWindowView(Context context) {
        super(context);
    }

    /** The call ended: the floating window is taken away. */
    public static void c(FloatWindowView view) {
        if (view.getParent() instanceof android.view.ViewGroup) ((android.view.ViewGroup) view.getParent()).removeView(view);
    }
}
