package com.chat.redenvelop.model;

/** A user's wallet (GET users/{uid}): balance in cents and whether a pay password is set. */
public class UserInfo {
    public String uid;
    public String name;
    public long account_count;
    public boolean password_new_set;
}
