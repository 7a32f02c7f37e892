package login;

import com.chat.base.entity.UserInfoEntity;

import java.util.List;

/** Answers of the login service: a user, a list of users, or a status. */
public interface ServiceHandler {
    void onUser(int code, String msg, UserInfoEntity user);

    void onUsers(String msg, List<UserInfoEntity> users, int code);

    void onStatus(int code, int status, String msg);
}
