/*
 * Logs warnings and throws on failed checks: checkNotNull returns its argument unless it is null,
 * when it throws NullPointerException; checkState throws IllegalStateException on false.
 */
package mediautil;

import android.util.Log;

/** Media log helpers. */
public final class Assertions {
    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) throw new NullPointerException();
        return reference;
    }

    public static void checkState(boolean expression) {
        if (!expression) throw new IllegalStateException();
    }
}
