/*
 * Stores only keys and counters for a conversation-list row and loads the channel and the last
 * message from the managers each time they are asked for.
 */
package com.lorvevan.wukongim.entity;

import com.lorvevan.wukongim.manager.ChannelManager;
import com.lorvevan.wukongim.manager.MsgManager;

/** A row of the conversation list. */
public class WKUIConversationMsg {
    public String channelID;
    public byte channelType;
    public String lastClientMsgNO;
    public int lastMsgSeq;
    public long lastMsgTimestamp;
    public int unreadCount;
    public long version;

    public WKChannel getWkChannel() {
        return ChannelManager.getInstance().getChannel(channelID, channelType);
    }

    public WKMsg getWkMsg() {
        // null until a message has set lastClientMsgNO, so the lookup is skipped.
        return lastClientMsgNO == null ? null : MsgManager.getInstance().getWithClientMsgNO(lastClientMsgNO);
    }
}
