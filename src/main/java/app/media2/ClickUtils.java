package app.media2;

import android.os.SystemClock;
import android.view.View;

/** Click helpers that drop a second click coming within 500 ms of the one before. */
public class ClickUtils {
    private static long lastClick;
    /** The last focus coordinate recorded by a touch gesture. */
    public static float focus;

    /** Sets a listener that ignores fast repeated clicks. */
    public static void setClickListener(View view, View.OnClickListener listener) {
        view.setOnClickListener(v -> singleClick(v, listener));
    }

    /** Runs the listener for this click unless a click ran less than 500 ms ago. */
    public static void singleClick(View view, View.OnClickListener listener) {
        long now = SystemClock.elapsedRealtime();
        if (lastClick != 0 && now >= lastClick && now - lastClick < 500) return;
        lastClick = now;
        listener.onClick(view);
    }

    public static void recordFocus(float value) {
        focus = value;
    }
}
