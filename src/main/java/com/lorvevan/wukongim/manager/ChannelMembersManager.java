package com.lorvevan.wukongim.manager;

import com.lorvevan.wukongim.db.ChannelMembersDbManager;
import com.lorvevan.wukongim.entity.WKChannelMember;
import com.lorvevan.wukongim.entity.WKChannelType;
import com.lorvevan.wukongim.interfaces.IGetChannelMemberListResult;
import com.lorvevan.wukongim.message.WKConnection;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** Members of group channels. Saved groups are described to the IM server so it can relay to them. */
public class ChannelMembersManager extends BaseManager {
    private static final ChannelMembersManager INSTANCE = new ChannelMembersManager();

    public static ChannelMembersManager getInstance() {
        return INSTANCE;
    }

    public WKChannelMember getMember(String channelID, byte channelType, String uid) {
        return ChannelMembersDbManager.getInstance().query(channelID, channelType, uid);
    }

    public void save(WKChannelMember member) {
        save(Collections.singletonList(member));
    }

    public void save(List<WKChannelMember> members) {
        Set<String> groups = new LinkedHashSet<>();
        for (WKChannelMember m : members) {
            ChannelMembersDbManager.getInstance().insertOrUpdate(m);
            if (m.channelType == WKChannelType.GROUP) groups.add(m.channelID);
        }
        for (String g : groups) WKConnection.getInstance().sendGroup(g);
    }

    /** The highest member version stored, 0 for none: members newer than it are synced. */
    public long getMaxVersion(String channelID, byte channelType) {
        return ChannelMembersDbManager.getInstance().queryMaxVersion(channelID, channelType);
    }

    public List<WKChannelMember> getRobotMembers(String channelID, byte channelType) {
        return ChannelMembersDbManager.getInstance().queryRobotMembers(channelID, channelType);
    }

    /** A page (from 1) of the members, those matching keyword if given. */
    public void getWithPageOrSearch(String channelID, byte channelType, String keyword, int page, int limit, IGetChannelMemberListResult back) {
        List<WKChannelMember> list = ChannelMembersDbManager.getInstance().queryWithPage(channelID, channelType, keyword, page, limit);
        back.onResult(list, list.size() < limit);
    }
}
