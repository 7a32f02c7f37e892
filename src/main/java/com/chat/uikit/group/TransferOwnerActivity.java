package com.chat.uikit.group;

/** A screen listing a group's members page by page, with a search (its members that other classes use). */
public class TransferOwnerActivity extends MemberPickActivity {
    /** A touch on the list hides the keyboard of the search field. */
    public static void onContentTouched(TransferOwnerActivity activity) {
        GroupScreens.hideKeyboard(activity);
    }

    public static Object bindingOf(TransferOwnerActivity activity) {
        return activity.binding;
    }
}
