/*
 * Writes the HTTP-DNS client's debug and error lines to the Android log.
 */
package dnslog;

import android.util.Log;

/** Log of the HTTP-DNS client. */
public final class Logger {
    private static final String TAG = "HttpDns";

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
