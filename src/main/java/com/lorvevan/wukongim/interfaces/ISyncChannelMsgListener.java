package com.lorvevan.wukongim.interfaces;

/** The app fetches a page of a channel's history from the server. */
public interface ISyncChannelMsgListener {
    void syncChannelMsgs(String channelID, byte channelType, long startMessageSeq, int limit, ISyncChannelMsgBack back);
}
