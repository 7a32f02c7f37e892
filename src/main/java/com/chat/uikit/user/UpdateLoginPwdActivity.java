package com.chat.uikit.user;

import androidx.appcompat.app.AppCompatActivity;

import utils.ToastHelper;

/** The screen that changes the login password (its members that other classes use). */
public class UpdateLoginPwdActivity extends AppCompatActivity {
    public void showToast(String msg) {
        ToastHelper.INSTANCE.show(msg);
    }
}
