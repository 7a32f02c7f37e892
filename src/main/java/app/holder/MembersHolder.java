package app.holder;

import java.util.List;

/** A members screen with the members it showed when a request was sent. */
public final class MembersHolder {
    public final Object activity;
    public final List<?> members;

    public MembersHolder(Object activity, List<?> members) {
        this.activity = activity;
        this.members = members;
    }
}
