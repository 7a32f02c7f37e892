package com.chat.uikit;

import androidx.appcompat.app.AppCompatActivity;

/** The app's main screen with its tabs (its members that other classes use). */
public class TabActivity extends AppCompatActivity {
    public static final int DEFAULT_FLAG = 0;

    /** The id of the tab item picked last. */
    public int selectedItemId;

    /** A bottom bar item picked: the activity's tab becomes that item's; true selects it. */
    public static boolean handleNavItem(Object activity, android.view.MenuItem item) {
        ((TabActivity) activity).selectedItemId = item.getItemId();
        return true;
    }
}
