/*
 * Plain data holder for one member record received from the server; its public fields are read and
 * written directly, and it has no logic of its own.
 */
package com.chat.uikit.group.service.entity;

/** A group member as the server sends it. */
public class GroupMember {
    public String uid;
    public String remark;
    public String name;
    public String group_no;
    public int is_deleted;
    public long version;
    public int role;
    public int status;
    public String invite_uid;
    public int robot;
    public long forbidden_expir_time;
    public String username;
    public String updated_at;
    public String created_at;
    public String vercode;
}
