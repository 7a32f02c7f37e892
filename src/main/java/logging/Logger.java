/*
 * Writes to the Android log at debug, info or warning level; a LogMessage goes out at debug level
 * under the tag "Logger" as its toString text.
 */
package logging;

import android.util.Log;

/** The app's debug log. */
public final class Logger {
    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void log(messages.LogMessage message) {
        Log.d("Logger", message.toString());
    }
}
