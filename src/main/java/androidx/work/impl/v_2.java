package androidx.work.impl;

import androidx.work.ListenableWorker;
import androidx.work.impl.utils.futures.i_2;

import app.callbacks.WorkSpecRecord;

/**
 * WorkManager's WorkerWrapper under its short name: p follows the start of worker e of spec d,
 * g keeps its result, b() completes done when the work finished (TaskRunnable kinds 3 and 4).
 */
public final class v_2 {
    public static final String r_2 = "WorkerWrapper";
    public final WorkSpecRecord d;
    public final ListenableWorker e;
    public final i_2 p = new i_2();
    public ListenableWorker.Result g;
    public final i_2 done = new i_2();

    public v_2(WorkSpecRecord spec, ListenableWorker worker) {
        d = spec;
        e = worker;
    }

    /** The work finished: done completes with its result (null when none). */
    public void b() {
        done.j(g);
    }
}
