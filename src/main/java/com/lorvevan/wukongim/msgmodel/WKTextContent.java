/*
 * Plain text content with type 1, carried under the single JSON key content.
 */
package com.lorvevan.wukongim.msgmodel;

import org.json.JSONException;
import org.json.JSONObject;

public class WKTextContent extends WKMessageContent {
    public String content;

    public WKTextContent() {
        type = 1;
    }

    public WKTextContent(String content) {
        // Runs the no-argument constructor first so that type is set.
        this();
        this.content = content;
    }

    @Override
    public JSONObject encodeMsg() throws JSONException {
        return new JSONObject().put("content", content);
    }

    @Override
    public WKMessageContent decodeMsg(JSONObject json) {
        // A missing key gives an empty string, not null.
        content = json.optString("content");
        return this;
    }
}
