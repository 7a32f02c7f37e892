package handlers;

import com.chat.base.config.AppConfig;
import com.chat.base.entity.WKAPPConfig;

import callback.ResultCallback;

/** Answers of app-level requests, by kind; 19 keeps the app config synced from the server. */
public final class ResultHandler implements ResultCallback {
    public final int kind;

    public ResultHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public void onSuccess(Object result) {
        AppConfig.saveAppConfig((WKAPPConfig) result);
    }
}
