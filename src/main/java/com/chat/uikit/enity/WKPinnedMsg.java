package com.chat.uikit.enity;

import java.util.List;

/** The pinned messages of a channel. */
public class WKPinnedMsg {
    public List<MessagesDTO> messages;

    public static class MessagesDTO {
        public String message_id;
        public PayloadDTO payload;

        /** An image message's content. */
        public static class PayloadDTO {
            public String url;
            public int width;
            public int height;
            public String localPath;
        }
    }
}
