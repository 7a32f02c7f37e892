/*
 * Lets the user enter a server ID, resolves it to boot info and then either opens the login screen
 * or runs a follow-up call. getViewBinding builds the binding that every other method reads
 * through `wkVBinding`. initView sets the first button state and prefills any saved ID, and
 * updateJoinState keeps the buttons and the border in step with the text. joinServer shows a
 * loading popup that the user cannot dismiss, records the ID and queues a DispatchTask on
 * ServerIDManager's executor. handleBootInfo receives the boot info and closes that popup. It
 * saves the config only when every check passes.
 */
package com.chat.login.ui;

import input.EditorActionListener;
import app.input.TextChangeListener;

import logging.Logger;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.camera.core.impl.utils.ResourceLookups;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.chat.callback.CallbackDispatcher2;
import app.chat.callback.DispatchTask;
import app.chat.helper.SharedHelper;

import com.chat.base.base.WKBaseActivity;
import com.chat.base.common.CommonModel;
import com.chat.base.config.AppConfig;
import com.chat.base.racing.models.BootInfo;
import com.chat.base.racing.models.OssInfo;
import com.chat.login.R;

import databinding.ActIdSettingBinding;

import binding.FragmentViewBinding;

import racing.RacingTaskHolder;

import androidx.viewbinding.ViewBindings;

import ui.IntMath;

import utils.ScreenUtils;
import text.StringUtils;
import messages.LogMessage;

import common.shared.SharedConstants;

import app.servers.ServerIDManager;

import listener.ClickListener;
import listener.JoinCallback;

public class IDSettingActivity extends WKBaseActivity {


    /**
     * Static, so one value is shared by all instances of this activity. initView reads it as the
     * logo image and never assigns it, so it must already hold a drawable resource ID.
     */
    public static int serverIconRes;


    /**
     * Looks up the required children in a fixed order, storing each ID in viewId before its
     * lookup. The first null ends the chain, so viewId then names the missing view. contentLl,
     * mainView and topBg are only checked for presence and are not passed into the binding.
     */
    @Override
    public final FragmentViewBinding getViewBinding() {
        View view = getLayoutInflater().inflate(R.layout.act_id_setting, null, false);
        int viewId = R.id.contentLl;
        if ((LinearLayout) ViewBindings.findChildViewById(view, viewId) != null) {
            viewId = R.id.idEt;
            AppCompatEditText idEt = (AppCompatEditText) ViewBindings.findChildViewById(view, viewId);
            if (idEt != null) {
                viewId = R.id.idIv;
                AppCompatImageView idIv = (AppCompatImageView) ViewBindings.findChildViewById(view, viewId);
                if (idIv != null) {
                    viewId = R.id.idLl;
                    LinearLayout idLl = (LinearLayout) ViewBindings.findChildViewById(view, viewId);
                    if (idLl != null) {
                        viewId = R.id.idTipTv;
                        TextView idTipTv = (TextView) ViewBindings.findChildViewById(view, viewId);
                        if (idTipTv != null) {
                            viewId = R.id.joinBtn;
                            TextView joinBtn = (TextView) ViewBindings.findChildViewById(view, viewId);
                            if (joinBtn != null) {
                                viewId = R.id.languageIv;
                                AppCompatImageView languageIv = (AppCompatImageView) ViewBindings.findChildViewById(view, viewId);
                                if (languageIv != null) {
                                    viewId = R.id.loginTv;
                                    TextView loginTv = (TextView) ViewBindings.findChildViewById(view, viewId);
                                    if (loginTv != null) {
                                        viewId = R.id.logoIv;
                                        AppCompatImageView logoIv = (AppCompatImageView) ViewBindings.findChildViewById(view, viewId);
                                        if (logoIv != null) {
                                            viewId = R.id.mainView;
                                            if ((ConstraintLayout) ViewBindings.findChildViewById(view, viewId) != null) {
                                                // The inflated root is cast to ScrollView, so the
                                                // layout root must be one, or this throws
                                                // ClassCastException.
                                                ScrollView scrollView = (ScrollView) view;
                                                viewId = R.id.topBg;
                                                if ((AppCompatImageView) ViewBindings.findChildViewById(view, viewId) != null) {
                                                    viewId = R.id.versionTv;
                                                    TextView versionTv = (TextView) ViewBindings.findChildViewById(view, viewId);
                                                    if (versionTv != null) {
                                                        return new ActIdSettingBinding(scrollView, idEt, idIv, idLl,
                                                                idTipTv, joinBtn, languageIv, loginTv, logoIv, versionTv);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if every lookup up to idTipTv succeeds but joinBtn is null, viewId still holds
        // R.id.joinBtn and the message names that resource.
        String resourceName = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initListener() {
        ((ActIdSettingBinding) wkVBinding).idEt.addTextChangedListener(new TextChangeListener(this, 8));
        ((ActIdSettingBinding) wkVBinding).idEt.setOnEditorActionListener(new EditorActionListener(this, 2));
        ((ActIdSettingBinding) wkVBinding).joinBtn.setOnClickListener(new ClickListener(this, 0));
        ((ActIdSettingBinding) wkVBinding).loginTv.setOnClickListener(new ClickListener(this, 1));
        ((ActIdSettingBinding) wkVBinding).languageIv.setOnClickListener(new ClickListener(this, 2));
    }

    /**
     * Starts with both actions disabled at half opacity. The saved ID and the block below can then
     * re-enable them.
     */
    @Override
    public final void initView() {
        Window window = getWindow();
        if (window != null) {
            IntMath.setupStatusBar(window);
        }
        ((ActIdSettingBinding) wkVBinding).joinBtn.setEnabled(false);
        ((ActIdSettingBinding) wkVBinding).joinBtn.setAlpha(0.5f);
        ((ActIdSettingBinding) wkVBinding).loginTv.setEnabled(false);
        ((ActIdSettingBinding) wkVBinding).loginTv.setAlpha(0.5f);
        // The grey stroke matches the empty-text look that updateJoinState uses.
        applyStrokeColor(R.color.light_grey);
        BootInfo bootInfo = AppConfig.getBootInfo();
        // Prefills the ID stored by a previous successful handleBootInfo. updateJoinState is
        // called directly so the buttons and border reflect the restored text.
        if (bootInfo != null && !TextUtils.isEmpty(bootInfo.getId())) {
            ((ActIdSettingBinding) wkVBinding).idEt.setText(bootInfo.getId());
            updateJoinState();
        }
        // The tested literal is non-empty, so this block runs on every call. It hides the ID row
        // and tip, shows the logo and enables both actions whatever the text field holds.
        if (!TextUtils.isEmpty("888877")) {
            ((ActIdSettingBinding) wkVBinding).idTipTv.setVisibility(View.GONE);
            ((ActIdSettingBinding) wkVBinding).idLl.setVisibility(View.GONE);
            ((ActIdSettingBinding) wkVBinding).logoIv.setVisibility(View.VISIBLE);
            ((ActIdSettingBinding) wkVBinding).logoIv.setImageResource(serverIconRes);
            ((ActIdSettingBinding) wkVBinding).joinBtn.setText(R.string.join_and_start);
            ((ActIdSettingBinding) wkVBinding).joinBtn.setEnabled(true);
            ((ActIdSettingBinding) wkVBinding).joinBtn.setAlpha(1f);
            ((ActIdSettingBinding) wkVBinding).loginTv.setEnabled(true);
            ((ActIdSettingBinding) wkVBinding).loginTv.setAlpha(1f);
        }
        // If the package lookup throws, packageInfo stays null and the label becomes just "V".
        PackageManager packageManager = getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        String version = packageInfo != null ? packageInfo.versionName : "";
        ((ActIdSettingBinding) wkVBinding).versionTv.setText("V" + version);
    }

    /**
     * Only a GradientDrawable background can be restroked. Any other background, or none, is left
     * unchanged. The stroke width is 1dp converted to pixels.
     */
    public final void applyStrokeColor(int colorResId) {
        Drawable background = ((ActIdSettingBinding) wkVBinding).idLl.getBackground();
        if (background != null && background instanceof GradientDrawable) {
            ((GradientDrawable) ((ActIdSettingBinding) wkVBinding).idLl.getBackground()).setStroke(ScreenUtils.dp2px(1f), ResourceLookups.getColor(this, colorResId));
        }
    }


    /**
     * Empty text gives a grey border, the ic_server_id_n icon and both actions disabled at 0.5
     * alpha. Any non-empty text gives a dark border, the ic_server_id icon and both actions
     * enabled at full opacity.
     */
    public final void updateJoinState() {
        if (TextUtils.isEmpty(((ActIdSettingBinding) wkVBinding).idEt.getText().toString())) {
            applyStrokeColor(R.color.light_grey);
            ((ActIdSettingBinding) wkVBinding).idIv.setImageResource(R.drawable.ic_server_id_n);
            ((ActIdSettingBinding) wkVBinding).joinBtn.setEnabled(false);
            ((ActIdSettingBinding) wkVBinding).joinBtn.setAlpha(0.5f);
            ((ActIdSettingBinding) wkVBinding).loginTv.setEnabled(false);
            ((ActIdSettingBinding) wkVBinding).loginTv.setAlpha(0.5f);
        } else {
            applyStrokeColor(R.color.colorDark);
            ((ActIdSettingBinding) wkVBinding).idIv.setImageResource(R.mipmap.ic_server_id);
            ((ActIdSettingBinding) wkVBinding).joinBtn.setEnabled(true);
            ((ActIdSettingBinding) wkVBinding).joinBtn.setAlpha(1f);
            ((ActIdSettingBinding) wkVBinding).loginTv.setEnabled(true);
            ((ActIdSettingBinding) wkVBinding).loginTv.setAlpha(1f);
        }
    }


    /**
     * Clears the holder's current job before starting. The popup ignores back presses and outside
     * touches, so it stays up until handleBootInfo dismisses it.
     */
    public final void joinServer(boolean openServer) {
        RacingTaskHolder.INSTANCE.currentJob = null;
        loadingPopup.popupInfo.dismissOnBackPressed = loadingPopup.popupInfo.dismissOnTouchOutside = Boolean.FALSE;
        loadingPopup.show();
        loadingPopup.setTitle(getString(R.string.id_joining));

        // Empty input falls back to the fixed ID, so serverId is never empty afterwards and the
        // isEmpty check below always passes. SharedHelper receives the value before it is
        // normalized.
        String serverId = ((ActIdSettingBinding) wkVBinding).idEt.getText().toString();
        if (TextUtils.isEmpty(serverId)) {
            serverId = "888877";
        }
        SharedHelper.getInstance().serverId = serverId;

        ServerIDManager serverIDManager = ServerIDManager.getInstance();
        if (!TextUtils.isEmpty(serverId)) {
            serverId = StringUtils.normalize(serverId);
        }
        // The callback carries this activity and openServer, which handleBootInfo later uses to
        // choose the next screen.
        JoinCallback joinCallback = new JoinCallback(this, openServer);
        // The racing flag guards against a second concurrent join. While it is set, nothing is
        // queued and only a log line is written.
        if (serverIDManager.isRacing.get()) {
            Logger.log("ServerIDManager",
                    "racing   \u7ade\u901f\u4efb\u52a1\u5df2\u5728\u8fd0\u884c\uff0c\u8bf7\u52ff\u91cd\u590d\u64cd\u4f5c");
        } else {
            // The normalized ID is handed to the manager's executor, so resolution runs off the
            // calling thread.
            serverIDManager.executor.execute(new DispatchTask(serverIDManager, 12, serverId, joinCallback));
        }
    }

    /**
     * Checks the boot info in order: info and OSS info present, ID exists, not banned, API URL
     * set, TCP address set. The first failing check shows its own toast, logs LogMessage(13) and
     * returns without changing the stored config.
     */
    public static void handleBootInfo(IDSettingActivity activity, boolean openServer, BootInfo bootInfo) {
        // The popup is dismissed first, so it closes on every outcome, the early returns included.
        activity.loadingPopup.dismiss();
        if (bootInfo == null || bootInfo.getOssInfo() == null) {
            activity.showToast(activity.getString(R.string.id_connect_error));
            Logger.log(new LogMessage(13));
            return;
        }
        OssInfo ossInfo = bootInfo.getOssInfo();
        String apiUrl = bootInfo.getApiUrl();
        String tcpUrl = bootInfo.getTcpAddress();
        if (!ossInfo.isIdExist()) {
            activity.showToast(activity.getString(R.string.id_not_exist));
            Logger.log(new LogMessage(13));
            return;
        }
        if (Boolean.TRUE.equals(ossInfo.getBan())) {
            activity.showToast(activity.getString(R.string.id_has_ban));
            Logger.log(new LogMessage(13));
            return;
        }
        if (TextUtils.isEmpty(apiUrl)) {
            activity.showToast(activity.getString(R.string.id_api_url_unable));
            Logger.log(new LogMessage(13));
            return;
        }
        if (TextUtils.isEmpty(tcpUrl)) {
            activity.showToast(activity.getString(R.string.id_tcp_url_unable));
            Logger.log(new LogMessage(13));
            return;
        }
        // Runs only after every check passes. The base URL is initialized from apiUrl and the boot
        // info is saved, which lets initView prefill this ID next time.
        SharedConstants.INSTANCE.invoke(apiUrl, "initBaseUrl");
        AppConfig.saveBootInfo(bootInfo);
        // With openServer true the activity stays open and runs the CommonModel call. Otherwise it
        // opens WKLoginActivity, forwards the "from" extra (default 0) and finishes, so back does
        // not return here.
        if (openServer) {
            CommonModel.INSTANCE.execute(new CallbackDispatcher2(activity, 25));
        } else {
            Intent intent = new Intent(activity, WKLoginActivity.class);
            intent.putExtra("from", activity.getIntent().getIntExtra("from", 0));
            activity.startActivity(intent);
            activity.finish();
        }
    }

    public static int classInitMarker;
}
