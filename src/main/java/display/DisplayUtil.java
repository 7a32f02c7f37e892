/*
 * Reads the keyboard height saved in the settings and the screen height in pixels of a window's
 * display.
 */
package display;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Window;

import com.chat.base.config.AppConfig2;

/** Screen sizes, and the keyboard height last seen (setting "moments_keyboardHeight", 0 none). */
public final class DisplayUtil {
    public static int getKeyboardHeight(Context context) {
        // The context argument is not read, and the value is 0 until a height has been stored.
        return AppConfig2.getInstance().getInt("moments_keyboardHeight");
    }

    public static int getScreenHeight(Window window) {
        DisplayMetrics metrics = window.getContext().getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
