package com.chat.uikit.group;

import com.lorvevan.wukongim.entity.WKChannelMember;

/**
 * A row of a member list: the member (null for the "add/remove" row), whether it may be ticked
 * (isCanCheck 1) and whether it is (checked 1).
 */
public class GroupMemberEntity {
    public WKChannelMember member;
    public int isCanCheck = 1;
    public int checked;

    public GroupMemberEntity() {
    }

    public GroupMemberEntity(WKChannelMember member) {
        this.member = member;
    }
}
