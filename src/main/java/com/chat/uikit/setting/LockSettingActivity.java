package com.chat.uikit.setting;

import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.chat.base.base.WKBaseActivity;
import com.chat.base.config.AppConfig2;
import com.chat.uikit.R;

import app.callback.ObjectDispatcher;

/** The screen-lock time: after how long away the app asks for the lock password (off, 1, 5, 30 or 60 minutes). */
public class LockSettingActivity extends WKBaseActivity<ViewBinding> {
    /** Where the chosen minutes are kept. */
    public static final String KEY = "lock_after_minute";
    private static final int[] MINUTES = {0, 1, 5, 30, 60};
    public final String settingKey = KEY;
    private RadioGroup options;
    private boolean showing;

    @Override
    protected ViewBinding getViewBinding() {
        options = new RadioGroup(this);
        String[] labels = getResources().getStringArray(R.array.lock_time_options);
        for (int i = 0; i < labels.length; i++) {
            RadioButton button = new RadioButton(this);
            button.setId(i + 1);
            button.setText(labels[i]);
            options.addView(button);
        }
        return () -> options;
    }

    @Override
    public void setTitle(TextView titleTv) {
        titleTv.setText(R.string.lock_time_title);
    }

    @Override
    public void initView() {
        showMinutes(AppConfig2.getInstance().getInt(KEY));
    }

    @Override
    public void initListener() {
        // The option index goes to the setting listener, which maps it to minutes and saves it.
        options.setOnCheckedChangeListener((group, id) -> {
            if (!showing && id > 0) new ObjectDispatcher(this, 0).setAutoLockTime(id - 1);
        });
    }

    /** Checks the option of these minutes. */
    public void showMinutes(int minutes) {
        showing = true;
        for (int i = 0; i < MINUTES.length; i++) {
            if (MINUTES[i] == minutes) options.check(i + 1);
        }
        showing = false;
    }
}
