package utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/** The screen's size and density. */
public final class ScreenUtils {
    public static final DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();

    public static int dp2px(float dp) {
        return (int) (dp * displayMetrics.density + 0.5f);
    }
}
