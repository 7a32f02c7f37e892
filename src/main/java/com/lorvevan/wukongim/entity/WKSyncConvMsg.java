package com.lorvevan.wukongim.entity;

import java.util.List;

/** One conversation of a conversation sync, with its latest messages. */
public class WKSyncConvMsg {
    public String channel_id;
    public byte channel_type;
    public int unread;
    public long timestamp;
    public int last_msg_seq;
    public long version;
    public List<WKMsg> recents;
}
