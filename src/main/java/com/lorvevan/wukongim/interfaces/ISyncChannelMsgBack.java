/*
 * Receives one page of a channel's history that the app fetched.
 */
package com.lorvevan.wukongim.interfaces;

import com.lorvevan.wukongim.entity.WKSyncChannelMsg;

public interface ISyncChannelMsgBack {
    void onBack(WKSyncChannelMsg msg);
}
