package androidx.work.impl;

import androidx.work.ListenableWorker;
import androidx.work.impl.utils.futures.WorkFuture;

import app.callbacks.WorkSpecRecord;

/**
 * One run of a worker (WorkManager's WorkerWrapper): startFuture follows the start of worker of
 * workSpec, result keeps its result, onWorkFinished() completes done when the work finished
 * (TaskRunnable kinds 3 and 4).
 */
public final class WorkerRun {
    public static final String TAG = "WorkerWrapper";
    public final WorkSpecRecord workSpec;
    public final ListenableWorker worker;
    public final WorkFuture startFuture = new WorkFuture();
    public ListenableWorker.Result result;
    public final WorkFuture done = new WorkFuture();

    public WorkerRun(WorkSpecRecord spec, ListenableWorker worker) {
        workSpec = spec;
        this.worker = worker;
    }

    /** The work finished: done completes with its result (null when none). */
    public void onWorkFinished() {
        done.set(result);
    }
}
