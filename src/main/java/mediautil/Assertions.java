package mediautil;

import android.util.Log;

/** Media log helpers. */
public final class Assertions {
    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
