package com.chat.login.ui;

import android.app.Activity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.viewbinding.ViewBinding;

import com.chat.base.base.WKBaseActivity;
import com.chat.login.R;

import app.media.ClickDispatcher;
import app.media2.ClickUtils;

/**
 * The login needs this device confirmed: a tap asks the server for a code to the user's phone
 * (uid, phone, authCode from the login); the code is typed on InputLoginAuthVerifCodeActivity,
 * which logs in, and then this screen closes too.
 */
public class LoginAuthActivity extends WKBaseActivity<ViewBinding> {
    public static int classInitMarker;
    public String uid;
    public String phone;
    public String authCode;
    public ActivityResultLauncher<android.content.Intent> launcher;

    @Override
    protected ViewBinding getViewBinding() {
        uid = getIntent().getStringExtra("uid");
        phone = getIntent().getStringExtra("phone");
        authCode = getIntent().getStringExtra("auth_code");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView tip = new TextView(this);
        tip.setText(getString(R.string.login_auth_desc));
        Button sendBtn = new Button(this);
        sendBtn.setId(R.id.sendBtn);
        sendBtn.setText(R.string.start_auth);
        ClickUtils.setClickListener(sendBtn, new ClickDispatcher(this, 16));
        root.addView(tip);
        root.addView(sendBtn);
        return () -> root;
    }

    @Override
    public void initView() {
        launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == Activity.RESULT_OK) finish();
        });
    }
}
