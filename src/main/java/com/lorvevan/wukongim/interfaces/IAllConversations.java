/*
 * Callback receiving the whole conversation list as ConversationManager.getAll returns it.
 */
package com.lorvevan.wukongim.interfaces;

import com.lorvevan.wukongim.entity.WKUIConversationMsg;
import java.util.List;

public interface IAllConversations {
    void onResult(List<WKUIConversationMsg> list);
}
