package com.chat.uikit.enity;

/** Whether the user's desktop client is online, and whether it mutes the phone (1 yes). */
public class PcOnlineResp {
    public int online;
    public int mute_of_app;
}
