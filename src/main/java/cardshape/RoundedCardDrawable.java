package cardshape;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/** A card's rounded background, inset from its bounds by the shadow room when asked. */
public class RoundedCardDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF box = new RectF();
    /** The elevation the shadow room is made for. */
    public float padding;
    public float radius;
    public boolean insetForPadding;
    public boolean insetForRadius;

    public RoundedCardDrawable(int color, float radius) {
        paint.setColor(color);
        this.radius = radius;
    }

    /** Recomputes the drawn box from bounds (the current bounds when null). */
    public void updateBounds(Rect bounds) {
        Rect b = bounds != null ? bounds : getBounds();
        box.set(b.left, b.top, b.right, b.bottom);
        if (insetForPadding) {
            float h = ShadowPaddingCalculator.horizontalPadding(padding, radius, insetForRadius);
            float v = ShadowPaddingCalculator.verticalPadding(padding, radius, insetForRadius);
            box.inset(h, v);
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        updateBounds(bounds);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRoundRect(box, radius, radius, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter filter) {
        paint.setColorFilter(filter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
