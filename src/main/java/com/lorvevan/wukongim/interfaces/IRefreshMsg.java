package com.lorvevan.wukongim.interfaces;

import com.lorvevan.wukongim.entity.WKMsg;

/** A message was added or changed (sent, acknowledged, failed, its extra updated). */
public interface IRefreshMsg {
    void onRefresh(WKMsg msg, boolean isEnd);
}
