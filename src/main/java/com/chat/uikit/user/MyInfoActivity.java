/*
 * Shows and edits the logged-in user's profile on a page built in code. onCreate loads the avatar,
 * adds the name, phone and sex rows, and wires their taps. The name row opens
 * UpdateUserInfoActivity for a result, the phone row starts BindPhoneActivity, and the sex row
 * opens a two-item dialog whose choice goes to a MultiCallbackHandler. onResume fills the rows
 * from the saved user info each time the screen shows, and showSex writes a given sex to that info
 * and to the row.
 */
package com.chat.uikit.user;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.chat.base.config.AppConfig;
import com.chat.base.entity.UserInfoEntity;
import com.chat.uikit.R;

import app.common.MultiCallbackHandler;

/**
 * The login user's profile: the avatar, the name (a tap edits it on UpdateUserInfoActivity), the
 * phone (a tap binds one on BindPhoneActivity), and the sex row, whose tap picks male or female.
 */
public class MyInfoActivity extends AppCompatActivity {
    public TextView sexTv;
    public ImageView avatarIv;
    public TextView nameTv;
    public TextView phoneTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sexTv = new TextView(this);
        sexTv.setText(R.string.sex);
        // Uses the same 32 px padding as the rows made by row().
        sexTv.setPadding(32, 32, 32, 32);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        avatarIv = new ImageView(this);
        // A fixed 160 by 160 pixels, not scaled for density.
        page.addView(avatarIv, new LinearLayout.LayoutParams(160, 160));
        // The avatar is loaded only in onCreate, not on resume, so a changed avatar shows only
        // when the screen is created again.
        Glide.with(this).load(AppConfig.getAvatarUrl(AppConfig.getUid(), (byte) 1)).into(avatarIv);
        nameTv = row(page);
        phoneTv = row(page);
        page.addView(sexTv);
        setContentView(page);
        // Index 0 is male and 1 is female; the handler gets the index, not the text.
        String[] options = {getString(R.string.male), getString(R.string.female)};
        MultiCallbackHandler picker = new MultiCallbackHandler(this, 1);
        sexTv.setOnClickListener(v -> new AlertDialog.Builder(this)
                .setItems(options, (d, which) -> picker.onOptionSelected(which)).show());
        ActivityResultLauncher<Intent> editName = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            // A result with no data intent, such as a cancel, leaves the name unchanged.
            if (result.getData() == null) return;
            UserInfoEntity info = AppConfig.getUserInfo();
            info.name = result.getData().getStringExtra("value");
            AppConfig.saveUserInfo(info);
            nameTv.setText(info.name);
        });
        // The key "name" and the current name go along as extras.
        nameTv.setOnClickListener(v -> editName.launch(new Intent(this, UpdateUserInfoActivity.class)
                .putExtra("key", "name").putExtra("value", AppConfig.getUserInfo().name)));
        // Started without expecting a result; because BindPhoneActivity saves the phone to the
        // user info, onResume shows the new number when this screen returns.
        phoneTv.setOnClickListener(v -> startActivity(new Intent(this, BindPhoneActivity.class)));
    }

    private TextView row(LinearLayout page) {
        TextView row = new TextView(this);
        row.setPadding(32, 32, 32, 32);
        page.addView(row);
        return row;
    }

    /** The name, the phone and the sex as the user's info keeps them (the phone may have been bound meanwhile). */
    @Override
    protected void onResume() {
        super.onResume();
        UserInfoEntity info = AppConfig.getUserInfo();
        // An empty or null name or phone shows a placeholder label instead.
        nameTv.setText(TextUtils.isEmpty(info.name) ? getString(R.string.my_name) : info.name);
        phoneTv.setText(TextUtils.isEmpty(info.phone) ? getString(R.string.phone) : info.phone);
        // A null sex keeps the row's default label, and any value other than 1 shows female.
        if (info.sex != null) sexTv.setText(info.sex == 1 ? R.string.male : R.string.female);
    }

    /** The server took the new sex (1 male, 0 female); the user's info keeps it. */
    public static void showSex(MyInfoActivity activity, int sex) {
        UserInfoEntity info = AppConfig.getUserInfo();
        // Saved before the row is updated, so the next onResume shows the same value.
        info.sex = sex;
        AppConfig.saveUserInfo(info);
        activity.sexTv.setText(sex == 1 ? R.string.male : R.string.female);
    }
}
