package usermodel;

import com.chat.uikit.enity.UserInfo;

/** Answer of a user-info request (null on failure). */
public interface UserInfoCallback {
    void onUserInfo(int code, String msg, UserInfo userInfo);
}
