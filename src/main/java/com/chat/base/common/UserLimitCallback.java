package com.chat.base.common;

import com.chat.base.entity.UserLimitInfo;

/** Gets the user's limits and account state a periodic sync fetched (code 200 when it succeeded). */
public interface UserLimitCallback {
    void onUserLimitInfo(int code, UserLimitInfo info);
}
