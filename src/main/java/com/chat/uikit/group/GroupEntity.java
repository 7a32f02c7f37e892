package com.chat.uikit.group;

/** A group as the server lists it. */
public class GroupEntity {
    public String group_no;
    public String name;
    public String remark;
    /** Its version in the group sync. */
    public long version;
}
