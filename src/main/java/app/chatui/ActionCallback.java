package app.chatui;

import android.text.TextUtils;

import request.RequestCallback;
import utils.ToastHelper;

/** Callback of a chat toolbar item or request, by kind: 6 is the answer to a message report. */
public class ActionCallback implements RequestCallback {
    public final int kind;

    public ActionCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onResult(int code, String msg) {
        if (kind == 6 && !TextUtils.isEmpty(msg)) ToastHelper.INSTANCE.show(code == 200 ? 1 : 2, msg);
    }
}
