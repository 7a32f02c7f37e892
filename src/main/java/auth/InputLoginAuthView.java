package auth;

import android.content.Context;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.chat.base.entity.UserInfoEntity;

import java.util.List;

/** The login check screen as its presenter sees it. */
public interface InputLoginAuthView {
    Context getContext();

    EditText getCodeEditText();

    Button getCodeButton();

    void onLoginSuccess(UserInfoEntity userInfo);

    void setTitle(TextView tvTitle);

    void hideLoading();

    void setAddress(String address, String uid);

    void setList(List list);

    void setStatus(int status, int times, String deviceID);

    /** The answer of a code request (200: a code is on its way). */
    void onResult(int code, String msg);

    void setTime(int time);
}
