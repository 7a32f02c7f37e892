package app.ui;

/** Runs work off the main thread and tells its callback on the main thread (DispatchTask types 15, 18). */
public class RequestWorker {
}
