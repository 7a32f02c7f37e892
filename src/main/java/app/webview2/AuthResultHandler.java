package app.webview2;

import com.chat.base.act.WKWebViewActivity;
import com.chat.base.entity.AppInfo;

import app.webview.BridgeCallback;
import callback.ResultHandler;
import dialog.AuthorizeDialog;
import utils.ToastHelper;

/** Answers of a web page's authorization request (kind 0: the app info to show). */
public final class AuthResultHandler implements ResultHandler {
    public final int kind;
    public final WKWebViewActivity activity;
    public final BridgeCallback callback;

    public AuthResultHandler(int kind, WKWebViewActivity activity, BridgeCallback callback) {
        this.kind = kind;
        this.activity = activity;
        this.callback = callback;
    }

    /** The app that asks: the user is shown the authorize dialog, or the failure. */
    public void onAppInfoResult(int code, String msg, AppInfo appInfo) {
        if (code != 200 || appInfo == null) {
            ToastHelper.INSTANCE.show(2, msg);
            return;
        }
        if (activity.isFinishing()) return;
        AuthorizeDialog dialog = new AuthorizeDialog(activity, appInfo);
        dialog.setAuthListener(new AppInfoClickListener(appInfo, callback, dialog));
        dialog.show();
    }

    @Override
    public void onResult(int code, String msg) {
        if (code != 200) ToastHelper.INSTANCE.show(2, msg);
    }
}
