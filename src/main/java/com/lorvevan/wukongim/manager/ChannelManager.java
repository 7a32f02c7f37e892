/*
 * Keeps channels in the device database and tells keyed refresh listeners on the main thread each
 * time one is stored or renamed. When a channel is missing, one app-supplied IGetChannelInfo hook
 * is asked for it; its reply, returned directly or passed to the callback, goes through b to be
 * saved and announced.
 */
package com.lorvevan.wukongim.manager;

import com.lorvevan.wukongim.db.ChannelDBManager;
import com.lorvevan.wukongim.entity.WKChannel;
import com.lorvevan.wukongim.interfaces.IGetChannelInfo;
import com.lorvevan.wukongim.interfaces.IRefreshChannel;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Channels: kept on the device, fetched through the app when missing. */
public class ChannelManager extends BaseManager {
    private static final ChannelManager INSTANCE = new ChannelManager();
    private final Map<String, IRefreshChannel> refreshListeners = new ConcurrentHashMap<>();
    /**
     * volatile so that a hook set on one thread is seen by fetches on others; only the last hook
     * set is kept.
     */
    private volatile IGetChannelInfo getChannelInfo;

    public static ChannelManager getInstance() {
        return INSTANCE;
    }

    /** The stored channel, or null: then fetchChannelInfo. */
    public WKChannel getChannel(String channelID, byte channelType) {
        return ChannelDBManager.getInstance().query(channelID, channelType);
    }

    public void addOnGetChannelInfoListener(IGetChannelInfo listener) {
        getChannelInfo = listener;
    }

    /** Asks the app for the channel; the answer, now or later, is stored and the refresh listeners told. */
    public void fetchChannelInfo(String channelID, byte channelType) {
        // Read once into a local so that the null check and the call use the same hook.
        IGetChannelInfo g = getChannelInfo;
        if (g == null) return;
        // Both paths save: a channel returned at once and again through the callback is stored and
        // announced twice.
        WKChannel channel = g.onGetChannelInfo(channelID, channelType, c -> b(this, c));
        if (channel != null) b(this, channel);
    }

    /** The app's answer to fetchChannelInfo. */
    public static void b(ChannelManager manager, WKChannel channel) {
        // A null answer is dropped without saving or notifying.
        if (channel != null) manager.saveOrUpdateChannel(channel);
    }

    public void saveOrUpdateChannel(WKChannel channel) {
        ChannelDBManager.getInstance().insertOrUpdate(channel);
        refresh(channel, true);
    }

    public void saveOrUpdateChannels(List<WKChannel> list, boolean isEnd) {
        for (WKChannel c : list) {
            ChannelDBManager.getInstance().insertOrUpdate(c);
            refresh(c, isEnd);
        }
    }

    public void updateName(String channelID, byte channelType, String name) {
        ChannelDBManager.getInstance().updateName(channelID, channelType, name);
        // Re-read after the update so that listeners get the stored row; if none is stored, no one
        // is told.
        WKChannel c = getChannel(channelID, channelType);
        if (c != null) refresh(c, true);
    }

    public List<WKChannel> getWithFollowAndStatus(byte channelType, int follow, int status) {
        return ChannelDBManager.getInstance().queryWithFollowAndStatus(channelType, follow, status);
    }

    public void addOnRefreshChannelInfo(String key, IRefreshChannel listener) {
        refreshListeners.put(key, listener);
    }

    public void removeRefreshChannelInfo(String key) {
        refreshListeners.remove(key);
    }

    private void refresh(WKChannel channel, boolean isEnd) {
        runOnMainThread(() -> {
            for (IRefreshChannel l : refreshListeners.values()) l.onRefreshChannel(channel, isEnd);
        });
    }
}
