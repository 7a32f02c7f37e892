/*
 * Copies the routing fields, content JSON and receipt flag of a WKMsg into a send packet; toFrame
 * then writes them into a fastjson object tagged with t set to send.
 */
package com.lorvevan.wukongim.protocol;

import com.alibaba.fastjson.JSONObject;
import com.lorvevan.wukongim.entity.WKMsg;

/** The send packet of one message; payload is the content's JSON. */
public class WKSendMsg {
    public String clientMsgNo;
    public String channelId;
    public byte channelType;
    public String payload;
    public int receipt;

    public WKSendMsg(WKMsg msg) {
        clientMsgNo = msg.clientMsgNO;
        channelId = msg.channelID;
        channelType = msg.channelType;
        payload = msg.content;
        // A message without a setting sends receipt 0.
        receipt = msg.setting == null ? 0 : msg.setting.receipt;
    }

    /**
     * Builds a new object on each call, with keys equal to the field names apart from the type tag
     * t.
     */
    public JSONObject toFrame() {
        JSONObject f = new JSONObject();
        f.put("t", "send");
        f.put("clientMsgNo", clientMsgNo);
        f.put("channelId", channelId);
        f.put("channelType", channelType);
        f.put("payload", payload);
        f.put("receipt", receipt);
        return f;
    }
}
