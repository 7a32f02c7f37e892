package failures;

/** Gets the failure of a request: the status and the message. */
public interface FailListener {
    void onFail(int code, String msg);
}
