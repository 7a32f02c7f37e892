/*
 * Keeps messages in the local database through WKDBHelper and moves them between the app, the
 * connection and the screens. Outgoing content is encoded to JSON, stored with status send_loading
 * and handed to WKConnection, which answers through onSendAck; incoming messages arrive through
 * saveAndNotify. Every read goes through load, which decodes content with the registered content
 * classes, so a class must be registered before its stored messages are read. Changes reach the
 * refresh and new-message listeners on the main thread, and conversations through
 * ConversationManager.onMsg.
 */
package com.lorvevan.wukongim.manager;

import android.content.ContentValues;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lorvevan.wukongim.WKIM;
import com.lorvevan.wukongim.db.WKDBHelper;
import com.lorvevan.wukongim.entity.WKChannel;
import com.lorvevan.wukongim.entity.WKMsg;
import com.lorvevan.wukongim.entity.WKMsgExtra;
import com.lorvevan.wukongim.entity.WKSendMsgResult;
import com.lorvevan.wukongim.entity.WKSendOptions;
import com.lorvevan.wukongim.interfaces.IGetOrSyncHistoryMsgBack;
import com.lorvevan.wukongim.interfaces.IMessageSendFailIntercept;
import com.lorvevan.wukongim.interfaces.INewMsgListener;
import com.lorvevan.wukongim.interfaces.IRefreshMsg;
import com.lorvevan.wukongim.interfaces.ISyncChannelMsgListener;
import com.lorvevan.wukongim.interfaces.IUploadAttachListener;
import com.lorvevan.wukongim.message.WKConnection;
import com.lorvevan.wukongim.msgmodel.WKImageContent;
import com.lorvevan.wukongim.msgmodel.WKMediaMessageContent;
import com.lorvevan.wukongim.msgmodel.WKMentionInfo;
import com.lorvevan.wukongim.msgmodel.WKMessageContent;
import com.lorvevan.wukongim.msgmodel.WKMixedMessageContent;
import com.lorvevan.wukongim.msgmodel.WKTextContent;
import com.lorvevan.wukongim.msgmodel.WKVideoContent;
import com.lorvevan.wukongim.msgmodel.WKVoiceContent;
import com.lorvevan.wukongim.protocol.WKSendMsg;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/** Messages: their content types, sending, receiving, the local store and its listeners. */
public class MsgManager extends BaseManager {
    private static final MsgManager INSTANCE = new MsgManager();
    /**
     * Maps a content type number to its class; a type with no entry decodes into a plain
     * WKMessageContent.
     */
    private final Map<Integer, Class<? extends WKMessageContent>> contents = new ConcurrentHashMap<>();
    /**
     * Listeners are kept by a key the caller chooses, and adding under a key already in use
     * replaces that listener.
     */
    private final Map<String, INewMsgListener> newMsgListeners = new ConcurrentHashMap<>();
    private final Map<String, IRefreshMsg> refreshListeners = new ConcurrentHashMap<>();
    /**
     * Each hook holds one object, so setting it replaces the one before, and null switches it off:
     * no intercept, no upload path, no history sync.
     */
    private volatile IMessageSendFailIntercept sendFailIntercept;
    private volatile IUploadAttachListener uploadAttachListener;
    private volatile ISyncChannelMsgListener syncChannelMsgListener;

    /**
     * The built-in types are registered here, so they decode before the app registers any of its
     * own.
     */
    private MsgManager() {
        registerContentMsg(WKTextContent.class);
        registerContentMsg(WKImageContent.class);
        registerContentMsg(WKVoiceContent.class);
        registerContentMsg(WKVideoContent.class);
        registerContentMsg(WKMixedMessageContent.class);
    }

    public static MsgManager getInstance() {
        return INSTANCE;
    }

    /** Messages whose type is c's (set by its no-argument constructor) decode into a c. */
    public void registerContentMsg(Class<? extends WKMessageContent> c) {
        try {
            // One instance is built only to read the type its constructor sets; registering a
            // second class with the same type replaces the first.
            contents.put(c.getDeclaredConstructor().newInstance().type, c);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(c + " needs a public constructor without arguments", e);
        }
    }

    /** The content's JSON, with its type and mentions. */
    public String encode(WKMessageContent c) {
        try {
            // The type is put after encodeMsg, so it overrides any "type" key the content wrote.
            JSONObject json = c.encodeMsg().put("type", c.type);
            // The mention object is written only when something is mentioned: mentionAll 1 with no
            // mentionInfo gives "mention":{"all":1} with no uids key.
            if (c.mentionAll != 0 || c.mentionInfo != null) {
                JSONObject mention = new JSONObject().put("all", c.mentionAll);
                if (c.mentionInfo != null && c.mentionInfo.uids != null) mention.put("uids", new JSONArray(c.mentionInfo.uids));
                json.put("mention", mention);
            }
            return json.toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The content for JSON of the given type, or null if it is not JSON. */
    public WKMessageContent decode(int type, String json) {
        // Null or empty text gives null before any parsing.
        if (TextUtils.isEmpty(json)) return null;
        try {
            JSONObject j = new JSONObject(json);
            Class<? extends WKMessageContent> c = contents.get(type);
            WKMessageContent content = c == null ? new WKMessageContent() : c.getDeclaredConstructor().newInstance();
            // The type is set before decodeMsg, so a plain WKMessageContent for an unregistered
            // type still keeps its number.
            content.type = type;
            // decodeMsg's return value is used from here on, so the mentions below go onto
            // whatever object it hands back.
            content = content.decodeMsg(j);
            JSONObject mention = j.optJSONObject("mention");
            if (mention != null) {
                content.mentionAll = mention.optInt("all");
                JSONArray uids = mention.optJSONArray("uids");
                if (uids != null) {
                    content.mentionInfo = new WKMentionInfo();
                    content.mentionInfo.uids = new ArrayList<>();
                    for (int i = 0; i < uids.length(); i++) content.mentionInfo.uids.add(uids.optString(i));
                }
            }
            return content;
        } catch (JSONException | ReflectiveOperationException e) {
            // Bad JSON and a content class that cannot be built both give null, so callers must
            // allow a message with no decoded content.
            return null;
        }
    }

    /**
     * Stores the message as sending and sends it; it is sent when the connection is up. Media
     * without a url goes through the app's upload first.
     */
    public void sendWithOptions(WKMessageContent content, WKChannel channel, WKSendOptions options) {
        WKMsg m = new WKMsg();
        // The result is 32 hex characters, and it is the key that onSendAck, update, saveIfNew and
        // the connection's resend check look the message up by.
        m.clientMsgNO = UUID.randomUUID().toString().replace("-", "");
        m.fromUID = WKIM.getInstance().getUid();
        m.channelID = channel.channelID;
        m.channelType = channel.channelType;
        m.type = content.type;
        m.baseContentMsgModel = content;
        m.content = encode(content);
        // The value is in whole seconds since the epoch.
        m.timestamp = System.currentTimeMillis() / 1000;
        if (options != null) m.setting = options.setting;
        m.status = WKSendMsgResult.send_loading;
        // Saving comes before anything else because it returns clientSeq, the local order that
        // history and getSending sort by.
        m.clientSeq = WKDBHelper.save(m);
        // The conversation is updated without an unread count, since the message is the user's
        // own.
        ConversationManager.getInstance().onMsg(m, false);
        IUploadAttachListener upload = uploadAttachListener;
        WKConnection conn = WKConnection.getInstance();
        // Without an upload hook, or for content that already has a url, the message is refreshed
        // and sent straight away.
        if (upload == null || !awaitsUpload(content)) {
            refresh(m);
            conn.sendMessage(m);
            return;
        }
        // the upload reads the file once the caller's step is over (a voice message's recorder stops after its send),
        // and gets the content (with its local file) before a screen's refresh decodes the message again
        new Handler(Looper.getMainLooper()).post(() -> {
            upload.onUploadAttach(m, new app.chat.callback.CallbackDispatcher(0, conn, m));
            refresh(m);
        });
    }

    /** The server's answer to a message sent: its id and sequence, or a refusal. */
    public void onSendAck(String clientMsgNO, String messageID, int messageSeq, boolean ok) {
        // An answer for a clientMsgNO that is not stored is ignored.
        WKMsg m = getWithClientMsgNO(clientMsgNO);
        if (m == null) return;
        if (ok) {
            m.messageID = messageID;
            m.messageSeq = messageSeq;
        }
        // A refused message keeps the id and sequence it had before; only a success changes them
        // and updates the conversation.
        m.status = ok ? WKSendMsgResult.send_success : WKSendMsgResult.send_fail;
        update(m);
        if (ok) ConversationManager.getInstance().onMsg(m, false);
        IMessageSendFailIntercept intercept = sendFailIntercept;
        // Only a refused send goes to the intercept, and if it reports the message sent anyway,
        // the status is rewritten as success.
        if (!ok && intercept != null) {
            intercept.messageSendFailed(new WKSendMsg(m), sent -> {
                if (!sent) return;
                m.status = WKSendMsgResult.send_success;
                update(m);
            });
        }
    }

    /** Writes the message's status, id, sequence and content, and tells the refresh listeners. */
    public void update(WKMsg m) {
        // Only these four columns are written, matched by clientMsgNO; other fields changed on m
        // stay in memory only.
        ContentValues v = new ContentValues();
        v.put("status", m.status);
        v.put("messageID", m.messageID);
        v.put("messageSeq", m.messageSeq);
        v.put("content", m.content);
        WKDBHelper.update(WKMsg.class, v, "clientMsgNO=?", m.clientMsgNO);
        refresh(m);
    }

    /** Stores the messages not stored yet and hands those to the new-message listeners. */
    public void saveAndNotify(List<WKMsg> list) {
        // Only messages stored by this call are collected, so a server frame that repeats a stored
        // message reaches no listener again.
        List<WKMsg> added = new ArrayList<>();
        for (WKMsg m : list) {
            if (saveIfNew(m, true)) added.add(m);
        }
        // All new messages go to each listener in one call on the main thread; a batch of messages
        // that were all stored already notifies nobody.
        if (!added.isEmpty()) runOnMainThread(() -> {
            for (INewMsgListener l : newMsgListeners.values()) l.newMsg(added);
        });
    }

    /** Stores a message from the server unless it is stored; unread counts one more if it is another's. */
    public synchronized boolean saveIfNew(WKMsg m, boolean unread) {
        // Because the method is synchronized, this check and the save act as one step, so two
        // threads calling with the same clientMsgNO store it once.
        if (getWithClientMsgNO(m.clientMsgNO) != null) return false;
        m.baseContentMsgModel = decode(m.type, m.content);
        m.status = WKSendMsgResult.send_success;
        m.clientSeq = WKDBHelper.save(m);
        // Unread grows only when the caller asks for it and the sender is not the current uid;
        // synced history passes false.
        ConversationManager.getInstance().onMsg(m, unread && !TextUtils.equals(m.fromUID, WKIM.getInstance().getUid()));
        return true;
    }

    public WKMsg getWithClientMsgNO(String clientMsgNO) {
        return WKDBHelper.first(load("clientMsgNO=?", clientMsgNO));
    }

    public List<WKMsg> getAll() {
        // Deleted rows are left out, and the rest come oldest first by clientSeq.
        return load("isDeleted=0 ORDER BY clientSeq");
    }

    private static boolean awaitsUpload(WKMessageContent content) {
        // Only media with an empty url waits for the upload; an image decoded from stored JSON
        // without a url has url "" and counts too.
        return content instanceof WKMediaMessageContent && TextUtils.isEmpty(((WKMediaMessageContent) content).url);
    }

    /** My messages still waiting to be sent or failed, oldest first; media that the app uploads goes once uploaded. */
    public List<WKMsg> getSending() {
        // Only the current user's loading or failed messages, in clientSeq order, so a resend
        // after a connect goes oldest first.
        List<WKMsg> l = load("status IN (?,?) AND fromUID=? ORDER BY clientSeq", WKSendMsgResult.send_loading, WKSendMsgResult.send_fail,
                WKIM.getInstance().getUid());
        // With an upload hook set, media still lacking a url is left out and left to the upload
        // path to send.
        if (uploadAttachListener != null) l.removeIf(m -> awaitsUpload(m.baseContentMsgModel));
        return l;
    }

    public void clearWithChannel(String channelID, byte channelType) {
        delete("channelID=? AND channelType=?", channelID, channelType);
    }

    public void deleteWithClientMsgNO(String clientMsgNO) {
        delete("clientMsgNO=?", clientMsgNO);
    }

    /** Removes the stored messages; the refresh listeners get each of them marked deleted. */
    private void delete(String where, Object... args) {
        // The rows are read before the delete, since afterwards there would be nothing left to
        // report.
        List<WKMsg> gone = WKDBHelper.query(WKMsg.class, where, args);
        WKDBHelper.delete(WKMsg.class, where, args);
        for (WKMsg m : gone) {
            // Only the in-memory copy is marked; the rows themselves are already gone.
            m.isDeleted = 1;
            refresh(m);
        }
    }

    /**
     * Up to limit messages of the channel before oldestClientSeq (0: the latest), oldest first. When
     * none are stored, they are synced from the server through the app first.
     */
    public void getOrSyncHistoryMessages(String channelID, byte channelType, long oldestClientSeq, int limit, IGetOrSyncHistoryMsgBack back) {
        List<WKMsg> local = history(channelID, channelType, oldestClientSeq, limit);
        ISyncChannelMsgListener sync = syncChannelMsgListener;
        // With local rows, or without a sync hook, the local result goes back at once on the
        // calling thread, even when empty.
        if (!local.isEmpty() || sync == null) {
            back.onResult(local);
            return;
        }
        // onSyncing runs on the main thread, but the final onResult runs on whichever thread the
        // sync hook answers on.
        runOnMainThread(back::onSyncing);
        // The hook is asked with 0 whatever oldestClientSeq is; what it brings is stored without
        // unread counts and the answer is read back from the database, so it has a local result's
        // order and limit.
        sync.syncChannelMsgs(channelID, channelType, 0, limit, result -> {
            // A null result or message list still ends in onResult, possibly with an empty list.
            if (result != null && result.messages != null) {
                for (WKMsg m : result.messages) saveIfNew(m, false);
            }
            back.onResult(history(channelID, channelType, oldestClientSeq, limit));
        });
    }

    private List<WKMsg> history(String channelID, byte channelType, long before, int limit) {
        // (?=0 OR clientSeq<?) lets before 0 mean no bound. DESC with LIMIT picks the newest rows
        // and the reverse puts them oldest first: with clientSeq 1 to 10 and limit 3, before 8
        // gives 5,6,7 and before 0 gives 8,9,10.
        List<WKMsg> l = load("channelID=? AND channelType=? AND isDeleted=0 AND (?=0 OR clientSeq<?) ORDER BY clientSeq DESC LIMIT ?",
                channelID, channelType, before, before, limit);
        Collections.reverse(l);
        return l;
    }

    private List<WKMsg> load(String where, Object... args) {
        List<WKMsg> list = WKDBHelper.query(WKMsg.class, where, args);
        for (WKMsg m : list) {
            m.baseContentMsgModel = decode(m.type, m.content);
            // A message the server has not acknowledged has no messageID and so no extra;
            // otherwise the first matching extra row is used.
            WKMsgExtra extra = m.messageID == null ? null : WKDBHelper.first(WKDBHelper.query(WKMsgExtra.class, "messageID=?", m.messageID));
            if (extra != null) {
                // The edited content is decoded with the message's own type.
                extra.contentEditMsgModel = decode(m.type, extra.contentEdit);
                m.remoteExtra = extra;
            }
        }
        return list;
    }

    /** Tells the refresh listeners about the stored message with this id, if any. */
    public void refreshWithMessageID(String messageID) {
        // The message is reloaded from the database, so listeners get the stored state, not a copy
        // the caller may have changed.
        for (WKMsg m : load("messageID=?", messageID)) refresh(m);
    }

    private void refresh(WKMsg m) {
        runOnMainThread(() -> {
            // Each listener gets the same WKMsg object, with true as the second argument, on the
            // main thread.
            for (IRefreshMsg l : refreshListeners.values()) l.onRefresh(m, true);
        });
    }

    public void addOnNewMsgListener(String key, INewMsgListener listener) {
        newMsgListeners.put(key, listener);
    }

    public void removeNewMsgListener(String key) {
        newMsgListeners.remove(key);
    }

    public void addOnRefreshMsgListener(String key, IRefreshMsg listener) {
        refreshListeners.put(key, listener);
    }

    public void removeRefreshMsgListener(String key) {
        refreshListeners.remove(key);
    }

    public void addMessageSendFailIntercept(IMessageSendFailIntercept intercept) {
        sendFailIntercept = intercept;
    }

    public void addOnUploadAttachListener(IUploadAttachListener listener) {
        uploadAttachListener = listener;
    }

    public void addOnSyncChannelMsgListener(ISyncChannelMsgListener listener) {
        syncChannelMsgListener = listener;
    }
}
