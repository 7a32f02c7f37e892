package com.lorvevan.wukongim.interfaces;

import com.lorvevan.wukongim.entity.WKMsg;
import java.util.List;

/** Messages received from others. */
public interface INewMsgListener {
    void newMsg(List<WKMsg> list);
}
