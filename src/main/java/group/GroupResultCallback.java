/*
 * Turns both outcomes of a ResultCallback into one ResultHandler call with a status and a message;
 * kind is only stored here.
 */
package group;

import com.chat.base.net.entity.CommonResponse;

import callback.ResultCallback;
import callback.ResultHandler;

/** Hands a request's answer (kind 0 group member, 1 group setting, 4 profile) to the handler. */
public final class GroupResultCallback implements ResultCallback {
    public final ResultHandler handler;
    public final int kind;

    public GroupResultCallback(ResultHandler handler, int kind) {
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public void onSuccess(Object result) {
        // The result must be a CommonResponse; anything else throws ClassCastException at this
        // cast.
        CommonResponse r = (CommonResponse) result;
        handler.onResult(r.status, r.msg);
    }

    @Override
    public void onFail(int code, String msg) {
        handler.onResult(code, msg);
    }
}
