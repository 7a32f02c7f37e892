package callback;

/** The status and message of a finished request. */
public interface ResultHandler {
    void onResult(int code, String msg);
}
