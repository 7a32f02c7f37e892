package com.chat.uikit.user;

import androidx.appcompat.app.AppCompatActivity;

import com.chat.login.entity.VerfiCodeResult;
import com.chat.uikit.R;

import utils.ToastHelper;

/** The screen that binds a phone number to the account (its members that other classes use). */
public class BindPhoneActivity extends AppCompatActivity {
    /** Answer of the verify-code request: the code was sent, or the failure is shown. */
    public static void handleVerifyCodeResult(BindPhoneActivity activity, int code, String msg, VerfiCodeResult result) {
        ToastHelper.INSTANCE.show(code == 200 ? 1 : 2, code == 200 ? activity.getString(R.string.code_sent) : msg);
    }
}
