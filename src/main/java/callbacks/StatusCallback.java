package callbacks;

/** Gets the status and message of a finished request. */
public interface StatusCallback {
    void onResult(int code, String msg);
}
