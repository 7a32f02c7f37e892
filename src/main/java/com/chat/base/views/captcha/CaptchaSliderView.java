/*
 * A SeekBar that listens to itself. reset picks a random target and returns the thumb to 0. onDraw
 * paints a green marker at the target before the bar itself draws. onStopTrackingTouch compares
 * the release point with the target and reports the result. The constructor calls reset, so a
 * target exists before the first draw.
 */
package com.chat.base.views.captcha;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import java.util.Random;

/**
 * A slider captcha: the user slides the thumb onto the marked spot; on release the listener gets
 * whether it landed within 3 of 100 of the spot.
 */
public class CaptchaSliderView extends AppCompatSeekBar implements SeekBar.OnSeekBarChangeListener {
    public static class CaptchaResult {
        public final boolean passed;
        public final int offset;

        public CaptchaResult(boolean passed, int offset) {
            this.passed = passed;
            this.offset = offset;
        }
    }

    private final Paint paint = new Paint();
    private CaptchaListener listener;
    public int target;

    public CaptchaSliderView(Context context) {
        this(context, null);
    }

    public CaptchaSliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Progress runs from 0 to 100, the same scale as the target, so the offset is in those
        // units.
        setMax(100);
        paint.setColor(Color.rgb(76, 175, 80));
        setOnSeekBarChangeListener(this);
        // Runs after the max is set, so the progress and target fit the 0 to 100 range.
        reset();
    }

    public void setCaptchaListener(CaptchaListener listener) {
        this.listener = listener;
    }

    /** A new spot, and the thumb back at the start. */
    public void reset() {
        // nextInt(61) gives 0 to 60, so the target lies between 30 and 90.
        target = 30 + new Random().nextInt(61);
        setProgress(0);
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        // Maps the target onto the track; for example, a track width of 500 and a target of 40 put
        // x at the left padding plus 200.
        float x = getPaddingLeft() + w * target / 100f;
        // A 12-pixel-wide marker covering the full height.
        canvas.drawRect(x - 6, 0, x + 6, getHeight(), paint);
        // The bar is drawn after the marker, so the thumb sits on top of it.
        super.onDraw(canvas);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // A positive offset means the thumb went past the target. For example, progress 47 against
        // target 45 gives offset 2 and passes, while 49 gives 4 and fails. The target stays the
        // same until reset is called.
        int offset = getProgress() - target;
        if (listener != null) listener.onCaptchaResult(this, new CaptchaResult(Math.abs(offset) <= 3, offset));
    }
}
