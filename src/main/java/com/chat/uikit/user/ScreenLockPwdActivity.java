/*
 * Sets or clears the lock-screen password on the server. The page has a number-password field plus
 * set and clear buttons, and the clear button shows only when the saved user info already has a
 * password. Set posts the typed text under "lock_screen_pwd" and hands the answer, along with that
 * text, to a MultiDispatcher. Clear calls its own endpoint and routes the answer through a
 * CallbackRouter for this activity. Both answers are wrapped in a ResultCallbackAdapter.
 */
package com.chat.uikit.user;

import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.alibaba.fastjson.JSONObject;
import com.chat.base.base.WKBaseActivity;
import com.chat.base.base.WKBaseModel;
import com.chat.base.config.AppConfig;
import com.chat.uikit.R;

import api.ApiModels;
import app.callback2.CallbackRouter;
import app.callbacks.MultiDispatcher;
import app.scan.ResultCallbackAdapter;
import lock.LockService;

/**
 * Sets or clears the lock-screen password on the server; MultiDispatcher keeps a password the server
 * took, CallbackRouter kind 5 forgets a cleared one (or each shows why not).
 */
public class ScreenLockPwdActivity extends WKBaseActivity<ViewBinding> {
    public EditText pwdEt;
    public Button sureBtn;
    public Button clearBtn;

    @Override
    protected ViewBinding getViewBinding() {
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        pwdEt = new EditText(this);
        pwdEt.setHint(R.string.lock_screen_pwd_hint);
        pwdEt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        sureBtn = new Button(this);
        sureBtn.setText(R.string.lock_screen_pwd_set);
        clearBtn = new Button(this);
        clearBtn.setText(R.string.lock_screen_pwd_clear);
        page.addView(pwdEt);
        page.addView(sureBtn);
        page.addView(clearBtn);
        return () -> page;
    }

    @Override
    public void setTitle(TextView titleTv) {
        titleTv.setText(R.string.lock_screen_pwd_hint);
    }

    @Override
    public void initView() {
        // Decided once, in initView, and not worked out again after a set or clear while the
        // screen stays open.
        clearBtn.setVisibility(TextUtils.isEmpty(AppConfig.getUserInfo().lock_screen_pwd) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void initListener() {
        sureBtn.setOnClickListener(v -> {
            // Neither trimmed nor checked for length, so an empty field is posted as an empty
            // password.
            String pwd = pwdEt.getText().toString();
            JSONObject body = new JSONObject();
            body.put("lock_screen_pwd", pwd);
            ApiModels.model.request(WKBaseModel.createService(LockService.class).setLockScreenPwd(body),
                    new ResultCallbackAdapter(new MultiDispatcher(0, this, pwd), 0));
        });
        clearBtn.setOnClickListener(v -> ApiModels.model.request(WKBaseModel.createService(LockService.class).clearLockScreenPwd(),
                new ResultCallbackAdapter(new CallbackRouter(this, 5), 0)));
    }
}
