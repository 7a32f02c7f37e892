package callback;

/** Listener of one REST request (see WKBaseModel.request): the parsed answer, or a failure. */
public interface ResultCallback {
    void onSuccess(Object result);

    /** code is the answer's "status", else the HTTP status (0 without an answer); msg the server's "msg" or the error text. */
    default void onFail(int code, String msg) {
    }

    /** A failure with the answer's body (null without one); by default only its code and message count. */
    default void onFail(int code, String msg, String body) {
        onFail(code, msg);
    }
}
