package auth;

import android.os.CountDownTimer;
import android.widget.Button;

import com.alibaba.fastjson.JSONObject;
import com.chat.base.base.WKBaseModel;
import com.chat.base.entity.UserInfoEntity;
import com.chat.login.R;

import login.LoginPresenter;

/**
 * The login check: start() counts down 60 s on the get-code button before a new code may be asked
 * for; sendCode asks for one; the answer of the check logs the user in.
 */
public final class InputLoginAuthPresenter {
    public static final int WAIT_SECONDS = 60;
    public final InputLoginAuthView view;
    private CountDownTimer timer;

    public InputLoginAuthPresenter(InputLoginAuthView view) {
        this.view = view;
    }

    public void start() {
        if (timer != null) timer.cancel();
        Button button = view.getCodeButton();
        button.setEnabled(false);
        timer = new CountDownTimer(WAIT_SECONDS * 1000L, 1000L) {
            @Override
            public void onTick(long left) {
                int seconds = (int) ((left + 999) / 1000);
                button.setText(seconds + "s");
                view.setTime(seconds);
            }

            @Override
            public void onFinish() {
                button.setEnabled(true);
                button.setText(R.string.get_verfi_code);
                view.setTime(0);
            }
        }.start();
    }

    /** Asks the server to send the check code to the user's phone again; the answer goes to view.onResult. */
    public void sendCode(String uid) {
        JSONObject body = new JSONObject();
        body.put("uid", uid);
        AuthModel.instance.request(WKBaseModel.createService(AuthService.class).sendLoginAuthCode(body), new PresenterCallback(this, 0));
    }

    /** The answer of the check: the user is kept and the screen goes on, or the failure is shown. */
    public void onLoginResult(int code, String msg, UserInfoEntity user) {
        if (code == 200 && user != null) {
            LoginPresenter.saveLoginInfo(user);
            view.onLoginSuccess(user);
        } else {
            view.hideLoading();
            view.onResult(code, msg);
        }
    }
}
