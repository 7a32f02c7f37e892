package com.chat.uikit.user;

import androidx.appcompat.app.AppCompatActivity;

import utils.ToastHelper;

/** The screen that sets or clears the lock-screen password (its members that other classes use). */
public class ScreenLockPwdActivity extends AppCompatActivity {
    public void showToast(String msg) {
        ToastHelper.INSTANCE.show(msg);
    }
}
