package foreground;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.impl.utils.futures.WorkFuture;

import app.callbacks.WorkSpecRecord;

/** Puts an expedited worker in the foreground with its notification (TaskRunnable kind 13); future ends when done. */
public final class ForegroundTask {
    public static final String TAG = "WorkForegroundRunnable";
    public final WorkFuture future = new WorkFuture();
    public final Context context;
    public final WorkSpecRecord workSpec;
    public final ListenableWorker worker;
    public final NotificationUpdater updater;

    public ForegroundTask(Context context, WorkSpecRecord workSpec, ListenableWorker worker, NotificationUpdater updater) {
        this.context = context;
        this.workSpec = workSpec;
        this.worker = worker;
        this.updater = updater;
    }
}
