package com.chat.login.ui;

import android.text.TextUtils;

import com.chat.base.base.WKBaseModel;
import com.chat.base.config.AppConfig;
import com.dianping.logan.TargetDispatcher;

import app.callbacks.MultiTaskHandler;
import app.login.LoginModel;
import callback.ResultCallback;
import loginapi.LoginService;
import loginresult.LoginResultCallback;

/**
 * Login through a third party (extra "login_type"): the server's code for that login is asked for,
 * then the state of the login of that code (MultiTaskHandler keeps a signed-in user); it ends as on the login screen.
 */
public class ThirdLoginActivity extends WKLoginActivity implements LoginResultCallback {
    @Override
    public void initData() {
        String loginType = getIntent().getStringExtra("login_type");
        loadingPopup.show();
        LoginModel.instance.request(WKBaseModel.createService(LoginService.class).thirdAuthCode(loginType),
                new TargetDispatcher(new callback.CallbackDispatcher(this, loginType), 17));
    }

    /** The code of the login of loginType, or the failure. */
    public static void onAuthResult(ThirdLoginActivity activity, String loginType, int code, String msg, String authcode) {
        if (code != 200 || TextUtils.isEmpty(authcode)) {
            activity.hideLoading();
            activity.showToast(msg);
            return;
        }
        MultiTaskHandler handler = new MultiTaskHandler(0, null, activity);
        LoginModel.instance.request(WKBaseModel.createService(LoginService.class).thirdAuthStatus(authcode), new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                handler.onSuccess(result);
            }

            @Override
            public void onFail(int code, String msg) {
                handler.onResult(code, msg);
            }
        });
    }

    /** The user was kept (200): the login goes on as on the login screen; otherwise the failure is shown. */
    @Override
    public void onResult(int code, String msg) {
        if (code != 200) {
            hideLoading();
            showToast(msg);
            return;
        }
        loginResult(AppConfig.getUserInfo());
    }
}
