package app.dispose;

/** Closes the screen it belongs to. */
public interface DisposeHandler {
    void finishActivity();
}
