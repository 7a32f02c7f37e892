package com.chat.base.entity;

/** The user's wallet state: balance in cents, limit, and whether a pay password is set. */
public class UserLimitInfo {
    public UserLimit limit;
    public long account_count;
    public boolean password_new_set;
}
