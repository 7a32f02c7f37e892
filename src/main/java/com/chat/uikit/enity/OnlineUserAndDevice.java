package com.chat.uikit.enity;

import java.util.List;

/** The online state of the user's desktop client and of each friend. */
public class OnlineUserAndDevice {
    public PcOnlineResp pc;
    public List<FriendOnline> friends;

    public static class FriendOnline {
        public String uid;
        public int online;
        public long last_offline;
    }
}
