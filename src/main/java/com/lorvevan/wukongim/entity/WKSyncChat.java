package com.lorvevan.wukongim.entity;

import java.util.List;

/** The result of a conversation sync for user uid. */
public class WKSyncChat {
    public String uid;
    public List<WKSyncConvMsg> conversations;
    public List<WKChannelState> channel_status;
}
