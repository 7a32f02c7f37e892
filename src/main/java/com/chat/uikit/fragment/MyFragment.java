/*
 * Builds the "me" tab in code as a scrolling column: a header with the user's avatar and name,
 * then one tappable text row per entry. The rows that modules registered under "personal_center"
 * come first, in the order the registry returns them, followed by the fixed screens. The name is
 * refreshed on every onStart, while the avatar is loaded only when the view is created.
 */
package com.chat.uikit.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.chat.base.config.AppConfig;
import com.chat.base.entity.PopupMenuItem;
import com.chat.scan.WKScanActivity;
import com.chat.uikit.R;
import com.chat.uikit.message.BackupRestoreMessageActivity;
import com.chat.uikit.setting.ErrorLogsActivity;
import com.chat.uikit.setting.LockSettingActivity;
import com.chat.uikit.setting.WKLanguageActivity;
import com.chat.uikit.user.DeregisterActivity;
import com.chat.uikit.user.MyInfoActivity;
import com.chat.uikit.user.ScreenLockPwdActivity;
import com.chat.uikit.user.UpdateLoginPwdActivity;
import com.chat.uikit.user.UserQrActivity;

import common.shared.SharedConstants;

/**
 * The "me" tab: the user's avatar and name (a tap opens the profile), the entries that modules
 * registered under "personal_center" (the wallet), the user's QR code, the scan and the settings.
 */
public class MyFragment extends Fragment {
    /**
     * Filled in onStart rather than onCreateView, so it exists before its first use.
     */
    public TextView nameTv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout page = new LinearLayout(requireContext());
        page.setOrientation(LinearLayout.VERTICAL);
        LinearLayout header = new LinearLayout(requireContext());
        header.setOnClickListener(v -> startActivity(new Intent(requireContext(), MyInfoActivity.class)));
        ImageView avatarIv = new ImageView(requireContext());
        header.addView(avatarIv, new LinearLayout.LayoutParams(120, 120));
        nameTv = new TextView(requireContext());
        nameTv.setPadding(32, 32, 32, 32);
        header.addView(nameTv);
        page.addView(header);
        // Loaded once per view creation from the logged-in uid as a person channel (type 1), so a
        // changed avatar appears only when the view is built again.
        Glide.with(this).load(AppConfig.getAvatarUrl(AppConfig.getUid(), (byte) 1)).into(avatarIv);
        // Each registered entry is cast to PopupMenuItem, and a tap runs that item's own click
        // handler.
        for (Object entry : SharedConstants.INSTANCE.getList(requireActivity(), "personal_center")) {
            PopupMenuItem item = (PopupMenuItem) entry;
            addRow(page, item.getText(), v -> item.getIClick().onClick());
        }
        addScreen(page, R.string.my_qr, UserQrActivity.class);
        addScreen(page, R.string.scan, WKScanActivity.class);
        // Web login opens no activity here; it is invoked by its key, with the context passed to
        // that handler.
        addRow(page, getString(R.string.web_login), v -> SharedConstants.INSTANCE.invoke(requireContext(), "web_login"));
        addScreen(page, R.string.lock_time_title, LockSettingActivity.class);
        addScreen(page, R.string.lock_screen_pwd_hint, ScreenLockPwdActivity.class);
        addScreen(page, R.string.language, WKLanguageActivity.class);
        addScreen(page, R.string.backup_restore_msg, BackupRestoreMessageActivity.class);
        addScreen(page, R.string.error_logs, ErrorLogsActivity.class);
        addScreen(page, R.string.login_pwd, UpdateLoginPwdActivity.class);
        addScreen(page, R.string.deregister, DeregisterActivity.class);
        // The column is wrapped in a scroll view because the row count grows with the registered
        // entries.
        ScrollView scroll = new ScrollView(requireContext());
        scroll.addView(page);
        return scroll;
    }

    private void addScreen(LinearLayout page, int text, Class<?> screen) {
        // Opens the screen with a plain intent and no extras.
        addRow(page, getString(text), v -> startActivity(new Intent(requireContext(), screen)));
    }

    private void addRow(LinearLayout page, String text, View.OnClickListener click) {
        // Each row shares the same padding, in raw pixels, with the rows of the other tabs.
        TextView row = new TextView(requireContext());
        row.setText(text);
        row.setPadding(32, 32, 32, 32);
        row.setOnClickListener(click);
        page.addView(row);
    }

    /** The name may have changed on the profile screen. */
    @Override
    public void onStart() {
        super.onStart();
        // It is read from AppConfig each time, and onStart always follows onCreateView, so nameTv
        // is set by then.
        nameTv.setText(AppConfig.getUserInfo().name);
    }
}
