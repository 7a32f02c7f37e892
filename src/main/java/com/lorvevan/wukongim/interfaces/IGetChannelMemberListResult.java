/*
 * Receives one page of members; isEnd is true when that page came back short.
 */
package com.lorvevan.wukongim.interfaces;

import com.lorvevan.wukongim.entity.WKChannelMember;
import java.util.List;

public interface IGetChannelMemberListResult {
    void onResult(List<WKChannelMember> list, boolean isEnd);
}
