package com.chat.uikit.group;

/** A screen listing a group's members page by page, with a search (its members that other classes use). */
public class DeleteGroupMemberActivity extends MemberPickActivity {
    /** A touch on the list hides the keyboard of the search field. */
    public static void onContentTouched(DeleteGroupMemberActivity activity) {
        GroupScreens.hideKeyboard(activity);
    }

    public static Object bindingOf(DeleteGroupMemberActivity activity) {
        return activity.binding;
    }
}
