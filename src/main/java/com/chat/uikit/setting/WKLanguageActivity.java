package com.chat.uikit.setting;

import androidx.appcompat.app.AppCompatActivity;

/** The language setting screen (extra "from": the screen that opened it). */
public class WKLanguageActivity extends AppCompatActivity {
}
