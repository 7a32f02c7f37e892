package com.chat.base.entity;

/** A mini-app that asks the user for authorization. */
public class AppInfo {
    public String app_id;
    public String app_name;
    public String app_logo;
}
