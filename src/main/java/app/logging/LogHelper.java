package app.logging;

import android.util.Log;

/** Debug log lines. */
public final class LogHelper {
    /** Logs prefix followed by the code under tag. */
    public static void logWithCode(int code, String prefix, String tag) {
        Log.d(tag, prefix + code);
    }
}
