/*
 * Holds one synced message as plain public fields. The per-message flags are kept in a nested
 * Header, which is created with each instance, so header is never null unless set to null later.
 */
package com.chat.uikit.message;

import java.util.Map;

/** A message as the server's sync sends it. */
public class SyncMsg {
    public String message_id;
    public int message_seq;
    public String client_msg_no;
    public String from_uid;
    public String channel_id;
    public byte channel_type;
    public int voice_status;
    public long timestamp;
    public int is_delete;
    public int unread_count;
    public int readed_count;
    public long extra_version;
    public Map<String, Object> payload;
    public Header header = new Header();

    public static class Header {
        public int red_dot;
        public int sync_once;
        public int no_persist;
    }
}
