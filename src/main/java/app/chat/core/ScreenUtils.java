/*
 * Converts dp to px with the system display density, read once when the class loads.
 */
package app.chat.core;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/** The screen's metrics and dp conversion. */
public final class ScreenUtils {
    public static final DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();

    public static int dpToPx(float dp) {
        // Rounds to the nearest pixel: 10dp at density 2.75 is 27.5, which becomes 28.
        return Math.round(dp * displayMetrics.density);
    }
}
