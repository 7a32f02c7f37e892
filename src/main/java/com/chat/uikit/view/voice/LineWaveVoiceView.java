/*
 * Draws recent recording amplitudes as vertical bars and reads them directly from the WaveRecorder
 * singleton on every draw. startRecord and stopRecord switch drawing on or off and request a
 * redraw.
 */
package com.chat.uikit.view.voice;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import voice.WaveRecorder;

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

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int textColor;

    public void setTextColor(int color) {
        textColor = color;
        invalidate();
    }

    public void setLineColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    /** While recording, the latest amplitudes as bars from the right, newest last. */
    @Override
    protected void onDraw(Canvas canvas) {
        if (!recording) return;
        java.util.List<Integer> amplitudes = WaveRecorder.getInstance().amplitudes;
        // Each bar slot is 6 dp wide. The bar fills half of the slot and the other half is the
        // gap.
        float step = 6 * getResources().getDisplayMetrics().density;
        float mid = getHeight() / 2f;
        // Only as many samples as fit across the width are drawn. A 300 px view at density 2 has
        // 12 px slots, so at most 25 bars.
        int n = Math.min(amplitudes.size(), (int) (getWidth() / step));
        for (int i = 0; i < n; i++) {
            // An amplitude of 256 reaches the full half height. Values are clamped between 2 px
            // and the half height, so silent samples still show a thin bar.
            float h = Math.max(2, Math.min(mid, amplitudes.get(amplitudes.size() - 1 - i) / 256f * mid));
            float x = getWidth() - (i + 1) * step;
            canvas.drawRect(x, mid - h, x + step / 2, mid + h, paint);
        }
    }
}
