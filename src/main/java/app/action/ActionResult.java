package app.action;

/** Told on the main thread once a PendingAction has run. */
public interface ActionResult {
    void onResult();
}
