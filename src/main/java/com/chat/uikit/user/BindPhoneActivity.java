/*
 * Binds a phone number to the logged-in account in two steps. The send-code button posts the zone
 * and phone, and CallbackRouter routes the answer to handleVerifyCodeResult, which toasts either
 * success or the server's message. The save button posts the same body plus the typed code; on
 * success it stores the phone in the saved user info and closes the screen. onResume reloads the
 * zone from the login screen's area code each time the screen shows.
 */
package com.chat.uikit.user;

import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONObject;
import com.chat.base.base.WKBaseModel;
import com.chat.base.config.AppConfig;
import com.chat.base.entity.UserInfoEntity;
import com.chat.login.entity.VerfiCodeResult;
import com.chat.login.ui.WKLoginActivity;
import com.chat.uikit.R;

import app.callback2.CallbackRouter;
import app.callback2.RequestCallback;
import app.userreq.BindPhoneRequest;
import usermodel.UserModel;
import usermodel.UserService;
import utils.ToastHelper;

/**
 * The screen that binds a phone number to the account: a verify code is sent to the phone (in the
 * area zone, picked as on the login screen), then the phone is bound with the code typed; the user's info keeps the phone.
 */
public class BindPhoneActivity extends AppCompatActivity {
    /**
     * Only a default: onResume replaces it with the login screen's area code before any button can
     * be tapped.
     */
    public String zone = "0086";
    public TextView areaCodeTv;
    public EditText phoneEt;
    public EditText codeEt;
    public Button sendCodeBtn;
    public Button bindBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        // The area-code view comes from the login screen, so a zone is picked the same way as
        // there.
        areaCodeTv = WKLoginActivity.areaCodeView(this);
        page.addView(areaCodeTv);
        phoneEt = new EditText(this);
        phoneEt.setHint(R.string.phone);
        phoneEt.setInputType(InputType.TYPE_CLASS_PHONE);
        sendCodeBtn = new Button(this);
        sendCodeBtn.setText(R.string.send_code);
        codeEt = new EditText(this);
        codeEt.setHint(R.string.hint_verfi);
        codeEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        bindBtn = new Button(this);
        bindBtn.setText(R.string.save);
        page.addView(phoneEt);
        page.addView(sendCodeBtn);
        page.addView(codeEt);
        page.addView(bindBtn);
        setContentView(page);
        sendCodeBtn.setOnClickListener(v -> UserModel.instance.request(WKBaseModel.createService(UserService.class).bindPhoneCode(body()),
                new CallbackRouter(new BindPhoneRequest(this), 16)));
        bindBtn.setOnClickListener(v -> {
            // Read at click time, so the number stored is the one that was sent, not one typed
            // while the request runs.
            String phone = phoneEt.getText().toString().trim();
            // body() builds a new JSONObject on each call, so adding the code here never reaches
            // the send-code request.
            UserModel.instance.request(WKBaseModel.createService(UserService.class).bindPhone(body().fluentPut("code", codeEt.getText().toString().trim())),
                    new RequestCallback(() -> {
                        // Reads the saved info, changes only the phone and saves it back, so the
                        // other fields stay as stored.
                        UserInfoEntity info = AppConfig.getUserInfo();
                        info.phone = phone;
                        AppConfig.saveUserInfo(info);
                        finish();
                    }, 17));
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume, so a zone picked on another screen is used by the next
        // request.
        zone = WKLoginActivity.areaCode();
        areaCodeTv.setText(zone);
    }

    private JSONObject body() {
        return new JSONObject().fluentPut("zone", zone).fluentPut("phone", phoneEt.getText().toString().trim());
    }

    /** Answer of the verify-code request: the code was sent, or the failure is shown. */
    public static void handleVerifyCodeResult(BindPhoneActivity activity, int code, String msg, VerfiCodeResult result) {
        // Kind 1 goes with success and kind 2 with failure; the result object itself is not read.
        ToastHelper.INSTANCE.show(code == 200 ? 1 : 2, code == 200 ? activity.getString(R.string.code_sent) : msg);
    }
}
