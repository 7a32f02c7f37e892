package com.chat.uikit.search;

import com.chat.base.entity.UserInfoEntity;

/** A user found by the add-friends search; showApply while a friend request can still be sent. */
public class SearchUserEntity {
    public boolean showApply;
    public UserInfoEntity data;
}
