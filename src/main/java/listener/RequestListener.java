package listener;

import callback.ResultCallback;

/** A REST request's listener whose failure is dispatchResult(code, msg). */
public interface RequestListener extends ResultCallback {
    void dispatchResult(int code, String msg);

    @Override
    default void onFail(int code, String msg) {
        dispatchResult(code, msg);
    }
}
