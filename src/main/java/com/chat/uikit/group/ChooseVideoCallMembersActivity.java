package com.chat.uikit.group;


import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

/** A screen listing a group's members page by page, with a search (its members that other classes use). */
public class ChooseVideoCallMembersActivity extends AppCompatActivity {
    public int page = 1;
    public String searchKey = "";
    public final ArrayList<String> selectedUids = new ArrayList<>();

    /** A touch on the list hides the keyboard of the search field. */
    public static void onContentTouched(ChooseVideoCallMembersActivity activity) {
        GroupScreens.hideKeyboard(activity);
    }
}
