/*
 * Draws a grey ring with a coloured arc that starts at the top. state and progress choose the
 * arc's colour and sweep. Each setter invalidates the view, so the next onDraw shows the change.
 */
package com.chat.uikit.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** The play button of a voice message: a ring, with an arc of progress; state 1 while loading. */
public class CircleProgress extends View {
    public int state;
    /** 0 to 100. */
    public int progress;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is centred on the oval's edge, so the 4 px inset in onDraw keeps the 4 px
        // stroke inside the view's bounds.
        paint.setStrokeWidth(4);
    }

    public void setState(int state) {
        this.state = state;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    /** Back to idle, with no progress. */
    public void reset() {
        state = 0;
        progress = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(4, 4, getWidth() - 4, getHeight() - 4);
        paint.setColor(0xFFCCCCCC);
        canvas.drawOval(bounds, paint);
        paint.setColor(state == 1 ? 0xFFE6A23C : 0xFF409EFF);
        // The sweep starts at -90 degrees, which is the top. State 1 draws a fixed quarter arc.
        // Any other state sweeps by progress: for example, 50 gives 360 * 50 / 100 = 180 degrees,
        // a half ring.
        canvas.drawArc(bounds, -90, state == 1 ? 90 : 360f * progress / 100, false, paint);
    }
}
