package handlers;

import com.chat.base.entity.UserInfoEntity;

/** Takes the outcome of a login or registration: status, message and the user (null on failure). */
public interface MultiAction {
    void deliver(int code, String msg, UserInfoEntity user);
}
