package com.lorvevan.wukongim.interfaces;

import com.lorvevan.wukongim.protocol.WKSendMsg;

/** Called when the server refuses a message. */
public interface IMessageSendFailIntercept {
    void messageSendFailed(WKSendMsg sendMsg, IInterceptResultCallback back);
}
