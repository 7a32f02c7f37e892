package com.tencent.qcloud.tuikit.tuicallkit.view.component.videolayout;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/** Stand-in for TUICallKit's one-to-one video layout (not served): a tap swaps the big and the small video. */
public class SingleCallVideoLayout extends FrameLayout {
    public boolean swapped;

    public SingleCallVideoLayout(Context context) {
        super(context);
    }

    public static void i(SingleCallVideoLayout layout, View clicked) {
        layout.swapped = !layout.swapped;
    }
}
