/*
 * Queues runnables on the main thread's Looper through a single Handler that is created on first
 * use.
 */
package app.ui;

import android.os.Handler;
import android.os.Looper;

/** Posts tasks to the main thread. */
public final class MainPoster {
    private static Handler handler;

    public static void post(Runnable task) {
        if (handler == null) handler = new Handler(Looper.getMainLooper());
        handler.post(task);
    }
}
