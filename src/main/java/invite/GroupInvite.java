package invite;

/** A group invitation shown in a chat: content is what confirming it sends on ("confirm_group_invite"). */
public final class GroupInvite {
    public final Object content;

    public GroupInvite(Object content) {
        this.content = content;
    }
}
