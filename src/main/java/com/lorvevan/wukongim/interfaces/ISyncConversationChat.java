package com.lorvevan.wukongim.interfaces;

/** The app fetches the conversations changed since version; lastMsgSeqs is "channelID:channelType:seq|...". */
public interface ISyncConversationChat {
    void syncConversationChat(String lastMsgSeqs, int msgCount, long version, ISyncConversationChatBack back);
}
