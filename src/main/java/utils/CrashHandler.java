/*
 * Appends each uncaught exception's time, thread name and stack trace to crash.log in the
 * context's files directory, then passes it to defaultHandler. Callers set both fields; with no
 * live context nothing is written.
 */
package utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.lang.ref.WeakReference;

/** Writes an uncaught exception to crash.log in the app's files, then hands it to the handler before it. */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static final CrashHandler instance = new CrashHandler();
    public WeakReference<Context> contextRef;
    public Thread.UncaughtExceptionHandler defaultHandler;

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        Context context = contextRef == null ? null : contextRef.get();
        if (context != null) {
            // The true flag appends, keeping earlier crashes; the writer closes even if writing
            // fails.
            try (PrintWriter out = new PrintWriter(new FileWriter(new File(context.getFilesDir(), "crash.log"), true))) {
                out.println(System.currentTimeMillis() + " " + thread.getName());
                e.printStackTrace(out);
            } catch (Exception ignored) {
                Log.e("CrashHandler", "crash.log not written", ignored);
            }
        }
        // Runs whether or not the log was written.
        if (defaultHandler != null) defaultHandler.uncaughtException(thread, e);
    }
}
