package com.tencent.qcloud.tuikit.tuicallkit.view.component.function;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.cloud.tuikit.engine.call.TUICallEngine;

/** Stand-in for TUICallKit's audio call buttons (not served): the hang-up button ends the call. */
public class AudioCallerWaitingAndAcceptedView extends FrameLayout {
    public AudioCallerWaitingAndAcceptedView(Context context) {
        super(context);
    }

    public static void d(AudioCallerWaitingAndAcceptedView view, View clicked) {
        TUICallEngine.createInstance(view.getContext()).hangup();
    }
}
