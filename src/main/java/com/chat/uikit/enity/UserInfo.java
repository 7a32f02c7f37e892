package com.chat.uikit.enity;

/** A user as the server answers it, with the user's limits and, in a group, the membership. */
public class UserInfo {
    public String uid;
    public String name;
    public com.chat.base.entity.UserLimit limit;
    public long account_count;
    public boolean password_new_set;
    public GroupMember group_member;

    public static class GroupMember {
        public String uid;
        public String group_no;
        public String name;
        public String username;
        public String remark;
        public int role;
        public int status;
        public int is_deleted;
        public long version;
        public String invite_uid;
        public int robot;
        public long forbidden_expir_time;
        public String updated_at;
        public String created_at;
    }
}
