package com.chat.login.ui;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.chat.base.base.WKBaseModel;
import com.dianping.logan.f_2;

import app.chat.callback.CallbackDispatcher;
import app.login.LoginModel;
import loginapi.LoginService;

/**
 * Login through a third party (extra "login_type"): the server's code for that login is asked for,
 * then the login by that code is sent; its answer is handled as on the login screen.
 */
public class ThirdLoginActivity extends WKLoginActivity {
    @Override
    public void initData() {
        String loginType = getIntent().getStringExtra("login_type");
        loadingPopup.show();
        LoginModel.instance.request(WKBaseModel.createService(LoginService.class).thirdAuthCode(loginType),
                new f_2(new callback.CallbackDispatcher(this, loginType), 17));
    }

    /** The code of the login of loginType, or the failure. */
    public static void onAuthResult(ThirdLoginActivity activity, String loginType, int code, String msg, String authcode) {
        if (code != 200 || TextUtils.isEmpty(authcode)) {
            activity.hideLoading();
            activity.showToast(msg);
            return;
        }
        JSONObject body = new JSONObject();
        body.put("type", loginType);
        body.put("authcode", authcode);
        LoginModel.instance.request(WKBaseModel.createService(LoginService.class).thirdLogin(body),
                new com.google.android.material.internal.a_2(new CallbackDispatcher(16, activity.presenter, loginType), 20));
    }
}
