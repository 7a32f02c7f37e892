/*
 * Video content with type 5, written to and read from JSON as url, cover, second and size.
 */
package com.lorvevan.wukongim.msgmodel;

import org.json.JSONException;
import org.json.JSONObject;

public class WKVideoContent extends WKMediaMessageContent {
    public String cover;
    public String coverLocalPath;
    // seconds
    public long second;
    // bytes
    public long size;

    public WKVideoContent() {
        type = 5;
    }

    @Override
    public JSONObject encodeMsg() throws JSONException {
        // localPath and coverLocalPath are not written, so only the remote addresses and the two
        // numbers leave the device.
        return new JSONObject().put("url", url).put("cover", cover).put("second", second).put("size", size);
    }

    @Override
    public WKMessageContent decodeMsg(JSONObject json) {
        // Missing keys decode to empty strings and 0, never to null.
        url = json.optString("url");
        cover = json.optString("cover");
        second = json.optLong("second");
        size = json.optLong("size");
        return this;
    }
}
