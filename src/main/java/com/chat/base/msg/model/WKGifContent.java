/*
 * Adds a format and a pixel width and height to the media payload fields when the message is
 * encoded.
 */
package com.chat.base.msg.model;

import com.lorvevan.wukongim.msgmodel.WKMediaMessageContent;

import org.json.JSONException;
import org.json.JSONObject;

/** A GIF message (type 3). */
public class WKGifContent extends WKMediaMessageContent {
    public String format;
    public int width;
    public int height;

    public WKGifContent() {
        type = 3;
    }

    @Override
    public JSONObject encodeMsg() throws JSONException {
        // put replaces any url key that the parent's JSON already holds.
        return super.encodeMsg().put("url", url).put("format", format).put("width", width).put("height", height);
    }
}
