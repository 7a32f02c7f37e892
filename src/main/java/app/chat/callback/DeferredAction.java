package app.chat.callback;

/** Work run once a future has succeeded. */
public interface DeferredAction {
    void run();
}
