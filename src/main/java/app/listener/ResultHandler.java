package app.listener;

/** Listener of a request's status and message, and of a yes/no answer. */
public interface ResultHandler extends callback.ResultHandler {
    void onResult(boolean ok);
}
