package login;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chat.base.base.WKBaseModel;
import com.chat.base.config.AppConfig;
import com.chat.base.entity.UserInfoEntity;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import app.chat.callback.CallbackDispatcher;
import app.login.LoginModel;
import loginapi.LoginService;

/** Logs in for its view; the answer, or the device check it asks for (110), reaches the view through CallbackDispatcher kind 16. */
public final class LoginPresenter {
    public final Reference<LoginView> viewRef;
    /** The code of the device check that the last login asked for. */
    public String authCode;

    public LoginPresenter(LoginView view) {
        viewRef = new WeakReference<>(view);
    }

    public void login(String loginStr, String password) {
        JSONObject body = new JSONObject();
        body.put("username", loginStr);
        body.put("password", password);
        body.put("zone", com.chat.login.ui.WKLoginActivity.areaCode());
        JSONObject device = new JSONObject();
        device.put("device_id", AppConfig.getDeviceId());
        device.put("device_name", android.os.Build.MODEL);
        device.put("device_model", "Android");
        body.put("device", device);
        CallbackDispatcher dispatcher = new CallbackDispatcher(16, this, loginStr);
        LoginModel.instance.request(WKBaseModel.createService(LoginService.class).login(body),
                new com.google.android.material.internal.ResultDispatcher(dispatcher, 20) {
                    @Override
                    public void onFail(int code, String msg, String answer) {
                        if (code != 110) {
                            super.onFail(code, msg, answer);
                            return;
                        }
                        // a login from a new device: the answer names the user, the phone and the code of the check
                        JSONObject check = JSON.parseObject(answer);
                        authCode = check.getString("auth_code");
                        dispatcher.deliver(code, msg, check.toJavaObject(UserInfoEntity.class));
                    }
                });
    }

    /** Keeps the logged-in user: uid, tokens, name and the whole info. */
    public static void saveLoginInfo(UserInfoEntity info) {
        AppConfig.setUid(info.uid);
        AppConfig.setToken(info.token);
        AppConfig.setIMToken(info.im_token);
        AppConfig.setUserName(info.name);
        AppConfig.saveUserInfo(info);
    }
}
