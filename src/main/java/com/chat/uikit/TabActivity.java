package com.chat.uikit;

import androidx.appcompat.app.AppCompatActivity;

/** The app's main screen with its tabs (its members that other classes use). */
public class TabActivity extends AppCompatActivity {
    public static final int DEFAULT_FLAG = 0;
}
