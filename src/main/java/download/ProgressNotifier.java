/*
 * Runs on the main thread and calls one listener of a download's triple: kind 1 calls the progress
 * listener and kind 0 calls the done listener.
 */
package download;

import kotlin.Triple;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Tells a download's listeners (progress, done, failed) on the main thread: kind 1 progress,
 * 0 finished.
 */
public final class ProgressNotifier implements Runnable {
    private final Triple<?, ?, ?> listeners;
    private final DownloadTask task;
    private final int kind;

    public ProgressNotifier(Triple<?, ?, ?> listeners, DownloadTask task, int kind) {
        this.listeners = listeners;
        this.task = task;
        this.kind = kind;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void run() {
        // With no listeners registered, nothing happens.
        if (listeners == null) return;
        // The byte counts are read when the runnable runs, not when it is posted. If a listener
        // has the wrong type, the unchecked cast fails with a ClassCastException, and any other
        // kind calls nothing.
        if (kind == 1 && listeners.getFirst() != null)
            ((Function2<Long, Long, Object>) listeners.getFirst()).invoke(task.downloadedBytes, task.totalBytes);
        else if (kind == 0 && listeners.getSecond() != null)
            ((Function1<Object, Object>) listeners.getSecond()).invoke(task.file);
    }
}
