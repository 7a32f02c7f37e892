/*
 * Turns a request's success or failure into a single code and message pair for a ResultHandler.
 * The mode chosen at construction decides how a successful response becomes that pair. Failures
 * pass their code and message through unchanged in every mode.
 */
package app.scan;

import com.chat.base.net.entity.CommonResponse;

import callback.ResultCallback;
import callback.ResultHandler;

public final class ResultCallbackAdapter implements ResultCallback {
    public final ResultHandler callback;

    public final int mode;

    public ResultCallbackAdapter(ResultHandler callback, int mode) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public final void onFail(int code, String msg) {

        switch (this.mode) {
            case 0:
                callback.onResult(code, msg);
                break;
            case 1:
                callback.onResult(code, msg);
                break;
            case 2:
                callback.onResult(code, msg);
                break;
            case 3:
                callback.onResult(code, msg);
                break;
            default:
                callback.onResult(code, msg);
        }

    }

    @Override
    public final void onSuccess(Object result) {
        // Every mode casts the result to CommonResponse, so a success value of another type throws
        // here. This holds even in mode 3, which never reads the response fields.
        switch (this.mode) {
            case 0:
                CommonResponse response0 = (CommonResponse) result;
                callback.onResult(response0.status, response0.msg);
                break;
            case 1:
                CommonResponse response1 = (CommonResponse) result;
                callback.onResult(response1.status, response1.msg);
                break;
            case 2:
                CommonResponse response2 = (CommonResponse) result;
                callback.onResult(response2.status, response2.msg);
                break;
            case 3:
                CommonResponse response3 = (CommonResponse) result;
                // Mode 3 reports a fixed 200 with an empty message, so the handler never sees the
                // server's status or message.
                callback.onResult(200, "");
                break;
            default:
                CommonResponse response = (CommonResponse) result;
                this.callback.onResult(response.status, response.msg);
        }
    }
}
