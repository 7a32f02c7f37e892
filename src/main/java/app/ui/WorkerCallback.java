package app.ui;

/** Told on the main thread once a RequestWorker's work is done. */
public interface WorkerCallback {
    void onWorkDone();
}
