package com.tencent.qcloud.tuikit.tuicallkit.view.component.function;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.cloud.tuikit.engine.call.TUICallEngine;

/** Stand-in for TUICallKit's buttons while a video call rings (not served): the cancel button ends the call. */
public class VideoCallerWaitingView extends FrameLayout {
    public VideoCallerWaitingView(Context context) {
        super(context);
    }

    public static void a(VideoCallerWaitingView view, View clicked) {
        TUICallEngine.createInstance(view.getContext()).hangup();
    }
}
