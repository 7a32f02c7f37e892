package com.chat.redenvelop;

import androidx.appcompat.app.AppCompatActivity;

/** The screen that sends a red packet to a group; its tabs start at DEFAULT_TAB. */
public class GroupSendActivity extends AppCompatActivity {
    public static final int DEFAULT_TAB = 0;
}
