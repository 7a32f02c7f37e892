package app.limit;

import com.chat.base.entity.UserLimitInfo;

/** Answer of the user-limit request (null on failure). */
public interface UserLimitCallback {
    void onLimitResult(int code, UserLimitInfo info);
}
