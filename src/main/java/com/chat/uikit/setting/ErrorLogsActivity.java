package com.chat.uikit.setting;

import androidx.appcompat.app.AppCompatActivity;

/** The screen of the app's error logs; its confirm dialog closes it. */
public class ErrorLogsActivity extends AppCompatActivity {
}
