package callback;

/** Listener of one REST request (see WKBaseModel.request): the parsed answer, or a failure. */
public interface ResultCallback {
    void onSuccess(Object result);

    /** code is the HTTP status (or 0 without an answer), msg the server's "msg" or the error text. */
    default void onFail(int code, String msg) {
    }
}
