/*
 * Handles a request's reply: onSuccess casts the result to CommonResponse and runs task on status
 * 200, otherwise shows the message; onFail only shows the failure message.
 */
package app.callback2;

import com.chat.base.net.entity.CommonResponse;

import callback.ResultCallback;
import utils.ToastHelper;

/** The answer of a setting request: status 200 runs task (kind 17), anything else shows the message. */
public final class RequestCallback implements ResultCallback {
    private final Runnable task;
    public final int kind;

    public RequestCallback(Runnable task, int kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public void onSuccess(Object result) {
        CommonResponse response = (CommonResponse) result;
        // A null response also runs task, because the null check comes first and short-circuits.
        if (response == null || response.status == 200) {
            task.run();
        } else {
            ToastHelper.INSTANCE.show(response.msg);
        }
    }

    @Override
    public void onFail(int code, String msg) {
        ToastHelper.INSTANCE.show(msg);
    }
}
