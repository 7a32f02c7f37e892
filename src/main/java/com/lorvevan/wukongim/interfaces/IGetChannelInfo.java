package com.lorvevan.wukongim.interfaces;

import com.lorvevan.wukongim.entity.WKChannel;

/** The app fetches a channel's info: it returns it at once, or null and later calls back. */
public interface IGetChannelInfo {
    WKChannel onGetChannelInfo(String channelID, byte channelType, IChannelInfoListener back);
}
