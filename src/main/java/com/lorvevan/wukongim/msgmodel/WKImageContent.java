/*
 * Image content of type 2, which MsgManager registers; its JSON carries url, width and height.
 */
package com.lorvevan.wukongim.msgmodel;

import org.json.JSONException;
import org.json.JSONObject;

public class WKImageContent extends WKMediaMessageContent {
    public int width;
    public int height;

    public WKImageContent() {
        type = 2;
    }

    public WKImageContent(String localPath) {
        this();
        this.localPath = localPath;
    }

    @Override
    public JSONObject encodeMsg() throws JSONException {
        // localPath is not written, so a stored or sent image keeps only its url.
        return new JSONObject().put("url", url).put("width", width).put("height", height);
    }

    @Override
    public WKMessageContent decodeMsg(JSONObject json) {
        // Missing fields become an empty url and sizes of zero.
        url = json.optString("url");
        width = json.optInt("width");
        height = json.optInt("height");
        return this;
    }
}
