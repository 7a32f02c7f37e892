package com.chat.login.entity;

import com.chat.base.entity.UserInfoEntity;

/** Result of a third-party login: status 1 with the user, else not (yet) logged in. */
public class ThirdLoginResult {
    public int status;
    public UserInfoEntity result;
}
