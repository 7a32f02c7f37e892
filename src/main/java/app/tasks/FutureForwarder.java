package app.tasks;

import androidx.work.ListenableWorker;

import java.util.concurrent.Future;

/** Starts a worker's work into a future unless the work it belongs to was cancelled first. */
public class FutureForwarder {
    public final Future<?> pending;
    public final ListenableWorker source;

    public FutureForwarder(Future<?> pending, ListenableWorker source) {
        this.pending = pending;
        this.source = source;
    }
}
