package com.lorvevan.wukongim.manager;

import com.alibaba.fastjson.JSON;
import com.lorvevan.wukongim.WKIM;
import com.lorvevan.wukongim.db.WKDBHelper;
import com.lorvevan.wukongim.entity.WKMsg;
import com.lorvevan.wukongim.entity.WKMsgExtra;
import com.lorvevan.wukongim.entity.WKSyncChat;
import com.lorvevan.wukongim.entity.WKSyncConvMsg;
import com.lorvevan.wukongim.entity.WKSyncExtraMsg;
import com.lorvevan.wukongim.entity.WKUIConversationMsg;
import com.lorvevan.wukongim.interfaces.IAllConversations;
import com.lorvevan.wukongim.interfaces.ISyncConversationChat;
import com.lorvevan.wukongim.interfaces.ISyncConversationChatBack;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The conversation list: a row per channel with its last message and unread count. */
public class ConversationManager extends BaseManager {
    private static final ConversationManager INSTANCE = new ConversationManager();
    private final Map<String, IAllConversations> refreshListeners = new ConcurrentHashMap<>();
    private volatile ISyncConversationChat syncListener;

    public static ConversationManager getInstance() {
        return INSTANCE;
    }

    /** Newest first. */
    public List<WKUIConversationMsg> getAll() {
        return WKDBHelper.query(WKUIConversationMsg.class, "1 ORDER BY lastMsgTimestamp DESC");
    }

    public static void deliverConversations(IAllConversations back) {
        back.onResult(getInstance().getAll());
    }

    private WKUIConversationMsg get(String channelID, byte channelType) {
        WKUIConversationMsg c = WKDBHelper.first(WKDBHelper.query(WKUIConversationMsg.class, "channelID=? AND channelType=?", channelID, channelType));
        if (c == null) {
            c = new WKUIConversationMsg();
            c.channelID = channelID;
            c.channelType = channelType;
        }
        return c;
    }

    /** m becomes its channel's last message if it is the newest; unread counts it as not read. */
    public void onMsg(WKMsg m, boolean unread) {
        WKUIConversationMsg c = get(m.channelID, m.channelType);
        if (m.timestamp >= c.lastMsgTimestamp) {
            c.lastClientMsgNO = m.clientMsgNO;
            c.lastMsgTimestamp = m.timestamp;
        }
        c.lastMsgSeq = Math.max(c.lastMsgSeq, m.messageSeq);
        if (unread) c.unreadCount++;
        WKDBHelper.save(c);
        changed();
    }

    /** The channel's conversation is read: its unread count becomes 0; false if it had none unread. */
    public boolean clearUnread(String channelID, byte channelType) {
        WKUIConversationMsg c = get(channelID, channelType);
        if (c.unreadCount == 0) return false;
        c.unreadCount = 0;
        WKDBHelper.save(c);
        changed();
        return true;
    }

    /** Removes the channel's conversation; false if it had none. */
    public boolean deleteWitchChannel(String channelID, byte channelType) {
        boolean deleted = WKDBHelper.delete(WKUIConversationMsg.class, "channelID=? AND channelType=?", channelID, channelType) > 0;
        if (deleted) changed();
        return deleted;
    }

    /** Stores read counts and edits of messages from the server. */
    public void saveSyncMsgExtras(List<WKSyncExtraMsg> list) {
        for (WKSyncExtraMsg s : list) {
            WKMsgExtra x = new WKMsgExtra();
            x.messageID = s.message_id;
            x.readedCount = s.readed_count;
            x.unreadCount = s.unread_count;
            x.extraVersion = s.extra_version;
            Object edit = s.content_edit;
            x.contentEdit = edit == null || edit instanceof String ? (String) edit : JSON.toJSONString(edit);
            WKDBHelper.save(x);
            MsgManager.getInstance().refreshWithMessageID(s.message_id);
        }
    }

    public void addOnRefreshListener(String key, IAllConversations listener) {
        refreshListeners.put(key, listener);
    }

    public void removeRefreshListener(String key) {
        refreshListeners.remove(key);
    }

    /** Tells the refresh listeners to show the conversations again. */
    public void refresh() {
        changed();
    }

    private void changed() {
        for (IAllConversations l : refreshListeners.values()) runOnMainThread(() -> deliverConversations(l));
    }

    public void addOnSyncConversationListener(ISyncConversationChat listener) {
        syncListener = listener;
    }

    /** Asks the app for the conversations changed since the last sync; back (may be null) gets them once stored. */
    public void syncConversation(ISyncConversationChatBack back) {
        ISyncConversationChat sync = syncListener;
        if (sync == null) return;
        StringBuilder seqs = new StringBuilder();
        long version = 0;
        for (WKUIConversationMsg c : getAll()) {
            if (seqs.length() > 0) seqs.append('|');
            seqs.append(c.channelID).append(':').append(c.channelType).append(':').append(c.lastMsgSeq);
            version = Math.max(version, c.version);
        }
        sync.syncConversationChat(seqs.toString(), 20, version, chat -> e(chat, back, this));
    }

    /** Stores a conversation sync: each conversation's recent messages and its unread count. */
    public static void e(WKSyncChat chat, ISyncConversationChatBack back, ConversationManager manager) {
        if (chat != null && chat.conversations != null) {
            // as one with the messages that the connection stores meanwhile (saveIfNew's lock)
            synchronized (MsgManager.getInstance()) {
                for (WKSyncConvMsg s : chat.conversations) {
                    if (s.recents != null) {
                        for (WKMsg m : s.recents) MsgManager.getInstance().saveIfNew(m, false);
                    }
                    WKUIConversationMsg c = manager.get(s.channel_id, s.channel_type);
                    // with the others' messages that came after the server's count
                    c.unreadCount = s.unread + WKDBHelper.query(WKMsg.class, "channelID=? AND channelType=? AND messageSeq>? AND fromUID<>?",
                            s.channel_id, s.channel_type, s.last_msg_seq, WKIM.getInstance().getUid()).size();
                    c.version = s.version;
                    c.lastMsgSeq = Math.max(c.lastMsgSeq, s.last_msg_seq);
                    c.lastMsgTimestamp = Math.max(c.lastMsgTimestamp, s.timestamp);
                    WKDBHelper.save(c);
                }
            }
            manager.changed();
        }
        if (back != null) back.onBack(chat);
    }
}
