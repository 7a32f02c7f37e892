package com.lorvevan.wukongim.entity;

import java.util.List;

/** A page of a channel's history from the server. */
public class WKSyncChannelMsg {
    public int start_message_seq;
    public int end_message_seq;
    public int more;
    public List<WKMsg> messages;
}
