package com.chat.login.ui;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.chat.base.base.WKBaseActivity;
import com.chat.base.config.AppConfig;
import com.chat.login.R;

import app.media.ClickDispatcher;

/** Web login: shows the address of the web app, which the copy row puts on the clipboard (ClickDispatcher kind 17). */
public class WKWebLoginActivity extends WKBaseActivity<ViewBinding> {
    private TextView copy;

    @Override
    protected ViewBinding getViewBinding() {
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        TextView url = new TextView(this);
        url.setText(AppConfig.getInstance().web_url);
        url.setPadding(32, 32, 32, 16);
        copy = new TextView(this);
        copy.setText(R.string.copy);
        copy.setPadding(32, 16, 32, 32);
        page.addView(url);
        page.addView(copy);
        return () -> page;
    }

    @Override
    public void setTitle(TextView titleTv) {
        titleTv.setText(R.string.web_login);
    }

    @Override
    public void initListener() {
        copy.setOnClickListener(new ClickDispatcher(this, 17));
    }
}
