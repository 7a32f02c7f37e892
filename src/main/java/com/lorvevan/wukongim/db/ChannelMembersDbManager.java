/*
 * Queries and stores channel members through WKDBHelper, with every query scoped by the shared
 * channel filter. Members flagged isDeleted are skipped by the page, robot and member-uid queries,
 * but not by the single-member and uid-set lookups.
 */
package com.lorvevan.wukongim.db;

import com.lorvevan.wukongim.entity.WKChannelMember;

import java.util.ArrayList;
import java.util.List;

/** The channel_members table. */
public class ChannelMembersDbManager {
    private static final ChannelMembersDbManager INSTANCE = new ChannelMembersDbManager();
    /**
     * Shared prefix; its two ? take channelID and then channelType, so those two args always come
     * first.
     */
    private static final String CHANNEL = "channelID=? AND channelType=?";

    public static ChannelMembersDbManager getInstance() {
        return INSTANCE;
    }

    public WKChannelMember query(String channelID, byte channelType, String uid) {
        return WKDBHelper.first(WKDBHelper.query(WKChannelMember.class, CHANNEL + " AND memberUID=?", channelID, channelType, uid));
    }

    public List<WKChannelMember> queryWithUIDs(String channelID, byte channelType, List<String> uids) {
        List<Object> args = new ArrayList<>();
        args.add(channelID);
        args.add(channelType);
        args.addAll(uids);
        return WKDBHelper.query(WKChannelMember.class, CHANNEL + " AND memberUID IN " + WKDBHelper.in(uids.size()), args.toArray());
    }

    /** A page (from 1) of the members not deleted, those whose name or remark holds keyword if given. */
    public List<WKChannelMember> queryWithPage(String channelID, byte channelType, String keyword, int page, int limit) {
        // A null keyword becomes %%, which matches every name, and IFNULL turns a missing name or
        // remark into an empty string, so such members still match.
        String like = "%" + (keyword == null ? "" : keyword) + "%";
        // Higher role values sort first, with ties ordered by createdAt; page 1 with limit 20
        // gives OFFSET 0, and page 3 gives OFFSET 40.
        return WKDBHelper.query(WKChannelMember.class, CHANNEL + " AND isDeleted=0 AND (IFNULL(memberName,'') LIKE ? OR IFNULL(memberRemark,'') LIKE ?)"
                + " ORDER BY role DESC, createdAt LIMIT ? OFFSET ?", channelID, channelType, like, like, limit, (page - 1) * limit);
    }

    public List<WKChannelMember> queryRobotMembers(String channelID, byte channelType) {
        return WKDBHelper.query(WKChannelMember.class, CHANNEL + " AND robot=1 AND isDeleted=0", channelID, channelType);
    }

    public long queryMaxVersion(String channelID, byte channelType) {
        List<String> v = WKDBHelper.column("SELECT MAX(version) FROM channel_members WHERE " + CHANNEL, channelID, channelType);
        // MAX over no rows yields one NULL row, read here as version 0.
        return v.get(0) == null ? 0 : Long.parseLong(v.get(0));
    }

    public List<String> queryMemberUIDs(String channelID, byte channelType) {
        return WKDBHelper.column("SELECT memberUID FROM channel_members WHERE " + CHANNEL + " AND isDeleted=0", channelID, channelType);
    }

    public List<String> queryChannelIDs(byte channelType) {
        // DISTINCT gives each channel of the type once, whatever its member count.
        return WKDBHelper.column("SELECT DISTINCT channelID FROM channel_members WHERE channelType=?", channelType);
    }

    public void insertOrUpdate(WKChannelMember member) {
        WKDBHelper.save(member);
    }
}
