/*
 * Turns a red-packet message's packet into JSON and back: encodeMsg writes a nested packet object
 * only when packet is set, and decodeMsg builds a new Packet from that object, leaving packet
 * untouched when it is absent.
 */
package com.chat.redenvelop.model;

import com.lorvevan.wukongim.msgmodel.WKMessageContent;

import org.json.JSONException;
import org.json.JSONObject;

/** A red-packet message (type 19): the packet it carries, as {"packet": {packet_id, greeting}}. */
public class RedEnvelopContent extends WKMessageContent {
    public Packet packet;

    /** The packet of a message. */
    public static class Packet {
        public String packet_id;
        public String greeting;
    }

    public RedEnvelopContent() {
        type = 19;
    }

    @Override
    public JSONObject encodeMsg() throws JSONException {
        JSONObject json = new JSONObject();
        if (packet != null) json.put("packet", new JSONObject().put("packet_id", packet.packet_id).put("greeting", packet.greeting));
        return json;
    }

    @Override
    public WKMessageContent decodeMsg(JSONObject json) {
        JSONObject p = json.optJSONObject("packet");
        if (p != null) {
            packet = new Packet();
            // The null fallback keeps a missing key null rather than turning it into an empty
            // string.
            packet.packet_id = p.optString("packet_id", null);
            packet.greeting = p.optString("greeting", null);
        }
        return this;
    }
}
