/*
 * Deletes the account after the user types the login password. The confirm button calls
 * deregister, which posts the password to the destroy service and passes the answer to a
 * ResultCallbackAdapter wrapped around a CallbackRouter for this activity. onInputChanged keeps
 * the button enabled and opaque only while the field has text. initListener calls it once
 * directly, so the button state is right before any typing.
 */
package com.chat.uikit.user;

import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.alibaba.fastjson.JSONObject;
import com.chat.base.base.WKBaseActivity;
import com.chat.base.base.WKBaseModel;
import com.chat.uikit.R;

import app.callback2.CallbackRouter;
import app.input.TextChangeListener;
import app.scan.ResultCallbackAdapter;
import usermodel.UserModel;
import usermodel.UserService;

/**
 * Deletes the user's account: with the login password typed, confirm sends the request, and
 * CallbackRouter kind 4 logs out once the server took it (or shows why not).
 */
public class DeregisterActivity extends WKBaseActivity<ViewBinding> {
    public EditText pwdEt;
    public Button sureBtn;

    @Override
    protected ViewBinding getViewBinding() {
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        pwdEt = new EditText(this);
        pwdEt.setHint(R.string.login_pwd);
        pwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        sureBtn = new Button(this);
        sureBtn.setText(R.string.deregister);
        // The click listener is attached while the page is built, before initListener runs.
        sureBtn.setOnClickListener(v -> deregister());
        page.addView(pwdEt);
        page.addView(sureBtn);
        return () -> page;
    }

    @Override
    public void initListener() {
        pwdEt.addTextChangedListener(new TextChangeListener(this, 16));
        onInputChanged(this);
    }

    /** Confirm is enabled only while a password is typed. */
    public static void onInputChanged(DeregisterActivity activity) {
        // length counts raw characters, so a password made only of spaces still enables confirm.
        boolean typed = activity.pwdEt.length() > 0;
        activity.sureBtn.setEnabled(typed);
        activity.sureBtn.setAlpha(typed ? 1f : 0.2f);
    }

    public void deregister() {
        JSONObject body = new JSONObject();
        // Sent untrimmed, exactly as typed.
        body.put("password", pwdEt.getText().toString());
        UserModel.instance.request(WKBaseModel.createService(UserService.class).destroy(body),
                new ResultCallbackAdapter(new CallbackRouter(this, 4), 0));
    }
}
