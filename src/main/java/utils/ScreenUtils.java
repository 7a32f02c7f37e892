package utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/** The screen's size and density. */
public final class ScreenUtils {
    public static final DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();

    public static int dp2px(float dp) {
        return (int) (dp * displayMetrics.density + 0.5f);
    }

    /** A screen at least 600 dp wide (a tablet, or a phone on its side). */
    public static boolean isWideScreen() {
        return displayMetrics.widthPixels / displayMetrics.density >= 600;
    }
}
