package com.lorvevan.tsdd.demo;

import androidx.appcompat.app.AppCompatActivity;

/** The empty pane shown beside the conversation list on a large screen until a chat is opened. */
public class PlaceholderActivity extends AppCompatActivity {
    public static final int DEFAULT_FLAG = 0;
}
