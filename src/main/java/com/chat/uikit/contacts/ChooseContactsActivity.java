package com.chat.uikit.contacts;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

/** The screen to pick contacts (its members that other classes use). */
public class ChooseContactsActivity extends AppCompatActivity {
    /** A touch on the list hides the keyboard of the search field. */
    public static void onContentTouched(ChooseContactsActivity activity) {
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus != null && imm != null) imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }
}
