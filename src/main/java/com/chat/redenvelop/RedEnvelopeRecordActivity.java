package com.chat.redenvelop;

import androidx.appcompat.app.AppCompatActivity;

/** The screen of the user's sent and received red packets (opened from the detail screen). */
public class RedEnvelopeRecordActivity extends AppCompatActivity {
    /** The tab shown first. */
    public static final int DEFAULT_TAB = 0;
}
