package com.lorvevan.wukongim.entity;

/** A channel's live state, as the conversation sync reports it. */
public class WKChannelState {
    public String channel_id;
    public byte channel_type;
    public int online_count;
}
