/*
 * Writes one debug line to the Android log under the given tag.
 */
package logging;

import android.util.Log;

/** Debug log lines. */
public final class LogTracker {
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
