package listeners;

/** Gets the status and message of a finished request. */
public interface StatusListener {
    void onResult(int code, String msg);
}
