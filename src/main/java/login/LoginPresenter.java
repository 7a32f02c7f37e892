package login;

import com.alibaba.fastjson.JSONObject;
import com.chat.base.base.WKBaseModel;
import com.chat.base.config.AppConfig;
import com.chat.base.entity.UserInfoEntity;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import app.chat.callback.CallbackDispatcher;
import app.login.LoginModel;
import loginapi.LoginService;

/** Logs in for its view; the answer reaches the view through CallbackDispatcher kind 16. */
public final class LoginPresenter {
    public final Reference<LoginView> viewRef;

    public LoginPresenter(LoginView view) {
        viewRef = new WeakReference<>(view);
    }

    public void login(String loginStr, String password) {
        JSONObject body = new JSONObject();
        body.put("username", loginStr);
        body.put("password", password);
        JSONObject device = new JSONObject();
        device.put("device_id", AppConfig.getDeviceId());
        device.put("device_name", android.os.Build.MODEL);
        device.put("device_model", "Android");
        body.put("device", device);
        LoginModel.instance.request(WKBaseModel.createService(LoginService.class).login(body),
                new com.google.android.material.internal.a_2(new CallbackDispatcher(16, this, loginStr), 20));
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
