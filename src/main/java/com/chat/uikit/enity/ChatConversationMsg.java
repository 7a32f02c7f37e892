package com.chat.uikit.enity;

import com.lorvevan.wukongim.entity.WKUIConversationMsg;

/** A row of the conversation list: the IM conversation and whether a call is going on in it. */
public class ChatConversationMsg {
    public WKUIConversationMsg uiConversationMsg;
    public int isCalling;

    public ChatConversationMsg(WKUIConversationMsg uiConversationMsg) {
        this.uiConversationMsg = uiConversationMsg;
    }
}
