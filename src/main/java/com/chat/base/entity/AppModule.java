package com.chat.base.entity;

/** A module of the app the user may switch on (status 1), that is always on (2) or off (0). */
public class AppModule {
    public String sid;
    public String name;
    public String desc;
    public int status;
    public boolean checked;
}
