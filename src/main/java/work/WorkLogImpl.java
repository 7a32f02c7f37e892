/*
 * Writes WorkLog's lines to logcat, dropping each line whose level is below minLevel.
 */
package work;

import android.util.Log;

/** The logcat logger; minLevel is the lowest android.util.Log level written. */
public final class WorkLogImpl extends WorkLog {
    public final int minLevel;

    public WorkLogImpl(int minLevel) {
        this.minLevel = minLevel;
    }

    @Override
    public void debug(String tag, String message) {
        // Log levels rise from DEBUG to ERROR, so the INFO minimum that WorkLog.get uses drops
        // debug lines but keeps errors.
        if (minLevel <= Log.DEBUG) Log.d(tag, message);
    }

    @Override
    public void error(String tag, String message) {
        if (minLevel <= Log.ERROR) Log.e(tag, message);
    }

    @Override
    public void errorWithCause(String tag, String message, Throwable cause) {
        if (minLevel <= Log.ERROR) Log.e(tag, message, cause);
    }
}
