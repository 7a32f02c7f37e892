package app.theme;

import android.graphics.Paint;

/** Paints shared by the chat views. */
public final class ThemePalette {
    public static final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
}
