package com.chat.uikit.contacts;

import com.lorvevan.wukongim.WKIM;
import com.lorvevan.wukongim.entity.WKChannel;

/** Helpers of the contacts screens. */
public final class ContactsScreens {
    /** The stored copy of the channel, or the channel itself when none is stored. */
    public static WKChannel current(WKChannel channel) {
        WKChannel stored = WKIM.getInstance().getChannelManager().getChannel(channel.channelID, channel.channelType);
        return stored != null ? stored : channel;
    }
}
