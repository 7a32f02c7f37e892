/*
 * Voice content with type 4, encoded as the remote url, the duration in seconds and the waveform,
 * and decoded from the same three keys.
 */
package com.lorvevan.wukongim.msgmodel;

import org.json.JSONException;
import org.json.JSONObject;

public class WKVoiceContent extends WKMediaMessageContent {
    // seconds
    public int timeTrad;
    // base64 of one byte per amplitude sample
    public String waveform;

    public WKVoiceContent() {
        type = 4;
    }

    public WKVoiceContent(String localPath, int timeTrad) {
        // Runs the no-argument constructor first so that type is set.
        this();
        this.localPath = localPath;
        this.timeTrad = timeTrad;
    }

    @Override
    public JSONObject encodeMsg() throws JSONException {
        // localPath is not written, and a null waveform leaves its key out because org.json's put
        // with null removes the key.
        return new JSONObject().put("url", url).put("timeTrad", timeTrad).put("waveform", waveform);
    }

    @Override
    public WKMessageContent decodeMsg(JSONObject json) {
        url = json.optString("url");
        timeTrad = json.optInt("timeTrad");
        // A missing waveform decodes to null, while a missing url decodes to an empty string.
        waveform = json.optString("waveform", null);
        return this;
    }
}
