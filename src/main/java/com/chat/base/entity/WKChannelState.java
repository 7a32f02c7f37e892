package com.chat.base.entity;

import java.util.List;

/** A channel's live state from the server: the IM state plus who is in a call. */
public class WKChannelState extends com.lorvevan.wukongim.entity.WKChannelState {
    public CallInfo call_info = new CallInfo();

    public static class CallInfo {
        public List<String> calling_participants;

        public List<String> getCalling_participants() {
            return calling_participants;
        }
    }
}
