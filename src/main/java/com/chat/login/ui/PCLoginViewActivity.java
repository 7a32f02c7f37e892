/*
 * Builds the screen in code: a line of text and a quit button. A tap on the button sends the
 * server's quitPc request through LoginModel. The answer is handed to a TargetDispatcher that
 * wraps a CallbackDispatcher2 bound to this activity, which is where the result is acted on.
 */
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

/** Shows that the account is logged in on a PC; a tap logs the PC out and closes the screen. */
public class PCLoginViewActivity extends WKBaseActivity<ViewBinding> {
    public static int classInitMarker;

    @Override
    protected ViewBinding getViewBinding() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView tip = new TextView(this);
        tip.setText(R.string.pc_login);
        Button quitBtn = new Button(this);
        quitBtn.setId(R.id.quitBtn);
        quitBtn.setText(R.string.exit_pc_login);
        // Every tap sends a new request. The pair of dispatchers (kind 16 around kind 27) carries
        // the answer back to this activity.
        quitBtn.setOnClickListener(v -> LoginModel.instance.request(WKBaseModel.createService(LoginService.class).quitPc(),
                new TargetDispatcher(new CallbackDispatcher2(this, 27), 16)));
        root.addView(tip);
        root.addView(quitBtn);
        return () -> root;
    }
}
