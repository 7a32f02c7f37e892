package app.action;

/** Work a RequestWorker runs before it posts the result (DispatchTask type 18). */
public interface PendingAction extends Runnable {
}
