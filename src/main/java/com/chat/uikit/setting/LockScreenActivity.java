/*
 * Keeps the app behind the lock-screen password stored in the user's info. The unlock button
 * compares the typed text with that password. A match resets the saved lock start time to 0 and
 * closes the screen; a mismatch clears the field and shows an error. Back sends the whole task to
 * the background instead of closing this screen.
 */
package com.chat.uikit.setting;

import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.chat.base.base.WKBaseActivity;
import com.chat.base.config.AppConfig;
import com.chat.base.config.AppConfig2;
import com.chat.uikit.R;

/** The lock screen ("show_lock_screen"): the app opens again only with the lock password. */
public class LockScreenActivity extends WKBaseActivity<ViewBinding> {
    public EditText pwdEt;
    public Button unlockBtn;

    @Override
    protected ViewBinding getViewBinding() {
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        pwdEt = new EditText(this);
        pwdEt.setHint(R.string.lock_screen_pwd_hint);
        // Number-password input, so only digits are typed and they are masked.
        pwdEt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        unlockBtn = new Button(this);
        unlockBtn.setText(R.string.lock_screen_unlock);
        page.addView(pwdEt);
        page.addView(unlockBtn);
        return () -> page;
    }

    @Override
    public void setTitle(TextView titleTv) {
        titleTv.setText(R.string.lock_time_title);
    }

    @Override
    public void initListener() {
        unlockBtn.setOnClickListener(v -> {
            // An exact string match with no trimming, so a stored null password never matches what
            // is typed.
            if (pwdEt.getText().toString().equals(AppConfig.getUserInfo().lock_screen_pwd)) {
                // unlocked: the time away counts again from the next time the app leaves
                AppConfig2.getInstance().put(0L, "lock_start_time");
                finish();
            } else {
                pwdEt.setText("");
                showToast(getString(R.string.lock_screen_pwd_error));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Otherwise back would finish this activity and show the screen under it without the
        // password.
        moveTaskToBack(true);
    }
}
