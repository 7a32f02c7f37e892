package com.chat.login.ui;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.chat.base.base.WKBaseActivity;
import com.chat.base.base.WKBaseModel;
import com.chat.login.R;
import com.dianping.logan.TargetDispatcher;

import app.chat.callback.CallbackDispatcher2;
import app.login.LoginModel;
import loginapi.LoginService;

/** Confirms the web client's login (extra "auth_code" from its QR code); done, the screen closes. */
public class WKWebLoginConfirmActivity extends WKBaseActivity<ViewBinding> {
    public static int classInitMarker;

    @Override
    protected ViewBinding getViewBinding() {
        String authCode = getIntent().getStringExtra("auth_code");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView tip = new TextView(this);
        tip.setText(R.string.web_login_desc);
        Button confirmBtn = new Button(this);
        confirmBtn.setId(R.id.confirmBtn);
        confirmBtn.setText(R.string.login_sure);
        confirmBtn.setOnClickListener(v -> LoginModel.instance.request(WKBaseModel.createService(LoginService.class).grantLogin(authCode),
                new TargetDispatcher(new CallbackDispatcher2(this, 0), 18)));
        root.addView(tip);
        root.addView(confirmBtn);
        return () -> root;
    }
}
