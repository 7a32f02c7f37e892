package com.lorvevan.wukongim.entity;

import com.lorvevan.wukongim.msgmodel.WKMessageContent;

/** What the server adds to a message after it is sent: read counts and edits. */
public class WKMsgExtra {
    public String messageID;
    public int readedCount;
    public int unreadCount;
    public long extraVersion;
    public String contentEdit;
    public transient WKMessageContent contentEditMsgModel;
}
