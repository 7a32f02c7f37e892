package com.chat.base.entity;

/** A friend request: who applied, their name and message, and its state (0 pending, 1 accepted). */
public class NewFriendEntity {
    public String apply_uid;
    public String apply_name;
    public String remark;
    public String token;
    public int status;
}
