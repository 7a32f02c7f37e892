package command;

import callback.ResultCallback;

/** A request's answer under the onSuccess/onError names (callback.ResultCallback). */
public interface ViewCommand extends ResultCallback {
    void onError(int code, String msg);

    @Override
    default void onFail(int code, String msg) {
        onError(code, msg);
    }
}
