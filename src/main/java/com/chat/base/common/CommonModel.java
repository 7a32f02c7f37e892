package com.chat.base.common;

import com.lorvevan.wukongim.manager.ChannelManager;

/** Common data calls: refreshChannel fetches a channel's info again (the IM client asks the app for it). */
public final class CommonModel {
    public static final CommonModel INSTANCE = new CommonModel();

    public void refreshChannel(String channelId, byte channelType, Object callback) {
        ChannelManager.getInstance().fetchChannelInfo(channelId, channelType);
    }
}
