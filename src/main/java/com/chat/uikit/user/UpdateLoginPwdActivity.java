/*
 * Builds a plain password-change form in code and posts the old and new passwords to the user
 * service's updatePassword call. passwordField creates each field and also adds it to the page, so
 * the order of the calls sets the order on screen. The server's answer goes through a
 * ResultCallbackAdapter to a MultiCallbackHandler bound to this activity.
 */
package com.chat.uikit.user;

import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONObject;
import com.chat.base.base.WKBaseModel;
import com.chat.uikit.R;

import app.common.MultiCallbackHandler;
import app.scan.ResultCallbackAdapter;
import usermodel.UserModel;
import usermodel.UserService;
import utils.ToastHelper;

/**
 * The screen that changes the login password: the old and the new one are sent; the server's answer
 * goes to MultiCallbackHandler (200 logs out, else its message shows here).
 */
public class UpdateLoginPwdActivity extends AppCompatActivity {
    public EditText oldPwdEt;
    public EditText newPwdEt;
    public Button saveBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        // passwordField adds each field as soon as it is created. Calling it before the save
        // button is added puts both fields above the button.
        oldPwdEt = passwordField(page, R.string.old_pwd);
        newPwdEt = passwordField(page, R.string.new_pwd);
        saveBtn = new Button(this);
        saveBtn.setText(R.string.save);
        saveBtn.setOnClickListener(v -> {
            JSONObject body = new JSONObject();
            // Both texts are read when the button is clicked, not when the listener is set. Empty
            // fields are sent as empty strings.
            body.put("password", oldPwdEt.getText().toString());
            body.put("new_password", newPwdEt.getText().toString());
            UserModel.instance.request(WKBaseModel.createService(UserService.class).updatePassword(body),
                    new ResultCallbackAdapter(new MultiCallbackHandler(this, 0), 0));
        });
        page.addView(saveBtn);
        setContentView(page);
    }

    private EditText passwordField(LinearLayout page, int hint) {
        EditText field = new EditText(this);
        field.setHint(hint);
        // The password variation only applies within the text class, so the two flags are combined
        // to mask the typed characters.
        field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        page.addView(field);
        return field;
    }

    public void showToast(String msg) {
        ToastHelper.INSTANCE.show(msg);
    }
}
