package logging;

import android.util.Log;

/** The app's debug log. */
public final class Logger {
    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
