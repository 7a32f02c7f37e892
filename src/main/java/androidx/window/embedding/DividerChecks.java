package androidx.window.embedding;

import android.graphics.Color;

/** Checks of divider values. */
public final class DividerChecks {
    /** A width in dp, or -1 for the system default. */
    public static void checkWidth(int widthDp) {
        if (widthDp < -1) throw new IllegalArgumentException("widthDp must be greater than or equal to 0 or WIDTH_SYSTEM_DEFAULT.");
    }

    /** An opaque colour. */
    public static void checkColor(int color) {
        if (Color.alpha(color) != 255) throw new IllegalArgumentException("Divider color must be opaque.");
    }
}
