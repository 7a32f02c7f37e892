package com.chat.uikit.view.voice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The wave shown while a voice message is recorded. */
public class LineWaveVoiceView extends View {
    public boolean recording;

    public LineWaveVoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startRecord() {
        recording = true;
        invalidate();
    }

    public void stopRecord() {
        recording = false;
        invalidate();
    }
}
