package com.chat.scan;

import androidx.appcompat.app.AppCompatActivity;

/** The QR scan screen (its members that other classes use). */
public class WKScanActivity extends AppCompatActivity {
    public static final int DEFAULT_FLAG = 0;
}
