package com.chat.base.msgitem;

/** Which side of the chat a message row is on. */
public enum WKChatIteMsgFromType {
    RECEIVED, SEND, SYSTEM
}
