package login;

import com.chat.base.entity.UserInfoEntity;

/** The login screen as its presenter sees it. */
public interface LoginView {
    void loginResult(UserInfoEntity info);

    void hideLoading();

    /** The server asks to confirm this login by a code sent to phone. */
    void onVerifyRequired(String uid, String phone);

    void showError(String msg);
}
