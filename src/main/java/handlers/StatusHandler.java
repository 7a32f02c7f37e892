package handlers;

/** Gets the status and message of a finished request. */
public interface StatusHandler {
    void onResult(int code, String msg);
}
