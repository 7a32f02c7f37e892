package theme;

import android.graphics.Paint;

/** A shared anti-aliased paint for tinting and drawing in the theme colours. */
public final class ColorHelper {
    public static final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    static {
        paint.setColor(ThemeColors.primaryColor);
    }
}
