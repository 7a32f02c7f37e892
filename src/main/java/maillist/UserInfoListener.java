package maillist;

import com.chat.uikit.enity.UserInfo;

/** Gets the current user's info from the server. */
public interface UserInfoListener {
    void onUserInfoResult(int code, String msg, UserInfo info);
}
