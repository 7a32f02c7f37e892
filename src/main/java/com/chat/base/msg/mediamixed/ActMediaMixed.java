package com.chat.base.msg.mediamixed;

import androidx.appcompat.app.AppCompatActivity;

/** The screen that sends several picked media as one message (extra "medias"). */
public class ActMediaMixed extends AppCompatActivity {

    /** The back button. */
    public static void onViewClick(ActMediaMixed activity) {
        activity.finish();
    }
}
