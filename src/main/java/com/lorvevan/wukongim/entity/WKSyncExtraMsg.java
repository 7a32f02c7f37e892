package com.lorvevan.wukongim.entity;

/** A message's extra as the server syncs it; content_edit is the edited content's JSON. */
public class WKSyncExtraMsg {
    public String message_id;
    public int readed_count;
    public int unread_count;
    public long extra_version;
    public Object content_edit;
}
