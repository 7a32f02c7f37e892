/*
 * Receives a conversation sync result; ConversationManager calls it only after storing that
 * result, and the result may be null.
 */
package com.lorvevan.wukongim.interfaces;

import com.lorvevan.wukongim.entity.WKSyncChat;

public interface ISyncConversationChatBack {
    void onBack(WKSyncChat chat);
}
