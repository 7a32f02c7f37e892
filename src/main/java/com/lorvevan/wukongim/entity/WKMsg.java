/*
 * Plain record of one chat message: clientMsgNO finds it on the device, messageSeq orders it in
 * its channel, and status holds a WKSendMsgResult value.
 */
package com.lorvevan.wukongim.entity;

import com.lorvevan.wukongim.msgmodel.WKMessageContent;

/** A chat message. Its content is kept as JSON and decoded into baseContentMsgModel. */
public class WKMsg {
    public long clientSeq;
    public String clientMsgNO;
    public String messageID;
    public int messageSeq;
    public String fromUID;
    public String channelID;
    public byte channelType;
    public int type;
    public String content;
    public long timestamp;
    // WKSendMsgResult
    public int status;
    public int voiceStatus;
    public int isDeleted;
    public String createdAt;
    public WKMsgSetting setting = new WKMsgSetting();
    /**
     * Starts non-null; being transient, it is skipped when the message is serialised, as is the
     * decoded content below.
     */
    public transient WKMsgExtra remoteExtra = new WKMsgExtra();
    public transient WKMessageContent baseContentMsgModel;
}
