package com.chat.uikit.group;

/** A screen listing a group's members page by page, with a search (its members that other classes use). */
public class ChooseVideoCallMembersActivity extends MemberPickActivity {
    /** A touch on the list hides the keyboard of the search field. */
    public static void onContentTouched(ChooseVideoCallMembersActivity activity) {
        GroupScreens.hideKeyboard(activity);
    }

    public static Object bindingOf(ChooseVideoCallMembersActivity activity) {
        return activity.binding;
    }
}
