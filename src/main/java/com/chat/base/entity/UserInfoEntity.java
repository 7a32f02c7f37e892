package com.chat.base.entity;

/** The login user as the server returns it and the app keeps it. */
public class UserInfoEntity {
    public String uid;
    public String token;
    public String im_token;
    public String name;
    public String username;
    public String phone;
    /** 1 male, 0 female; null while not given. */
    public Integer sex;
    public String loginStr;
    public String lock_screen_pwd;
    public int type;
    public UserLimit limit;
    public long account_count;
    public boolean password_new_set;
}
