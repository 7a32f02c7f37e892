/*
 * Carries a contact card as a message payload. The constructor fixes the type, encodeMsg writes
 * uid and name as JSON, and decodeMsg reads them back into the same object and returns it.
 */
package com.chat.base.msg.model;

import com.lorvevan.wukongim.msgmodel.WKMessageContent;

import org.json.JSONException;
import org.json.JSONObject;

/** A contact card (type 7): the person's uid and name. */
public class WKCardContent extends WKMessageContent {
    public String uid;
    public String name;

    public WKCardContent() {
        type = 7;
    }

    public WKCardContent(String uid, String name) {
        // Calling this() first sets the type before the fields are filled.
        this();
        this.uid = uid;
        this.name = name;
    }

    @Override
    public JSONObject encodeMsg() throws JSONException {
        return new JSONObject().put("uid", uid).put("name", name);
    }

    @Override
    public WKMessageContent decodeMsg(JSONObject json) {
        // optString gives "" for a missing key, so decoded fields are never null.
        uid = json.optString("uid");
        name = json.optString("name");
        return this;
    }
}
