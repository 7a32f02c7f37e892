package com.chat.uikit.group;

import java.util.ArrayList;

/** A screen listing a group's members page by page, with a search (its members that other classes use). */
public class TransferOwnerActivity extends MemberPickActivity {
    /** A touch on the list hides the keyboard of the search field. */
    public static void onContentTouched(TransferOwnerActivity activity) {
        GroupScreens.hideKeyboard(activity);
    }

    public static Object bindingOf(TransferOwnerActivity activity) {
        return activity.binding;
    }

    /** Uids of the members listed so far. */
    public final ArrayList<String> memberUids = new ArrayList<>();

    /** A page of members was loaded: page 1 replaces the list, later pages add to it. */
    public static void onMembersLoaded(TransferOwnerActivity activity, ArrayList<String> uids) {
        if (activity.page == 1) activity.memberUids.clear();
        activity.memberUids.addAll(uids);
        activity.refreshView();
    }
}
