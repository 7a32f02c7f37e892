package com.lorvevan.wukongim.msgmodel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A message's content. A subclass sets its type in its no-argument constructor, is registered with
 * MsgManager.registerContentMsg, and writes and reads its own JSON fields.
 */
public class WKMessageContent {
    public int type;
    public int mentionAll;
    public WKMentionInfo mentionInfo;

    public JSONObject encodeMsg() throws JSONException {
        return new JSONObject();
    }

    public WKMessageContent decodeMsg(JSONObject json) {
        return this;
    }
}
