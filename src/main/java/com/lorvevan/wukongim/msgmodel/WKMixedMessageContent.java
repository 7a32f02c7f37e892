/*
 * Content with type 14 whose JSON is a content object holding a title and an items array, while
 * this class keeps that array as its JSON text.
 */
package com.lorvevan.wukongim.msgmodel;

import org.json.JSONException;
import org.json.JSONObject;

/** Several pictures or videos with a title; content keeps the whole body. */
public class WKMixedMessageContent extends WKMessageContent {
    public Content content = new Content();

    public static class Content {
        public String title;
        // the media entries as they came
        public String items;
    }

    public WKMixedMessageContent() {
        type = 14;
    }

    @Override
    public JSONObject encodeMsg() throws JSONException {
        JSONObject body = new JSONObject().put("title", content.title);
        // items must be JSON array text, or the JSONArray constructor throws JSONException; null
        // items leave the key out.
        if (content.items != null) body.put("items", new org.json.JSONArray(content.items));
        return new JSONObject().put("content", body);
    }

    @Override
    public WKMessageContent decodeMsg(JSONObject json) {
        JSONObject body = json.optJSONObject("content");
        // Without a content object, both fields keep their earlier values.
        if (body != null) {
            content.title = body.optString("title");
            org.json.JSONArray items = body.optJSONArray("items");
            // The array is stored as its JSON text, the same form encodeMsg parses back.
            content.items = items == null ? null : items.toString();
        }
        return this;
    }
}
