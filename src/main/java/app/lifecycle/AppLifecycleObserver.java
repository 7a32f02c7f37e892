/*
 * Counts started activities to detect when the app moves between foreground and background. On the
 * first start it restores a minimized float page when enabled, reconnects and resyncs when a token
 * exists and the session is connected, and classifies how the app was opened, calling
 * MultiRoleHelper.checkLock for every origin except a launcher-icon tap. On the last stop it
 * minimizes the float page if recovery is wanted, clears the foreground flag, checks whether a
 * call is active and saves the time as lock_start_time. Each resume records the current activity
 * on the float page holder.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.bumptech.glide.manager.MultiRoleHelper;
import com.chat.base.base.WKBaseModel;
import com.chat.base.config.AppConfig;
import com.chat.base.config.AppConfig2;
import com.google.zxing.qrcode.encoder.FloatWebPage;

import api.ApiModels;
import api.ApiService;

import calls.CallManager;

import connection.ConnectionHolder;

import tortemex.FloatWebHolder;

import handlers.ResultHandler;

import session.SessionHolder;
import session.SessionState;

import time.TimeUtil;

import common.shared.SharedConstants;

public final class AppLifecycleObserver implements Application.ActivityLifecycleCallbacks {
    public final MultiRoleHelper helper;
    /**
     * Moving from activity A to B starts B before A stops, so the count goes 1, 2, 1, and neither
     * the foreground branch nor the background branch runs.
     */
    public int activityCount;

    public AppLifecycleObserver(MultiRoleHelper helper) {
        this.helper = helper;
        this.activityCount = 0;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        Log.e("WKConnection", "onActivityCreated:   当前activity: " + activity);
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        // 在每个activity start的时候增加页面数量统计
        activityCount++;
        Log.e("WKConnection", "onActivityStarted: 当前页面数量：" + activityCount + "  当前activity: " + activity);
        //处于前台
        if (activityCount == 1) {
            Object floatWebManagerProxy = helper.owner;
            // Float-window restore and reconnect run only when helper.owner is set. The launch-origin
            // checks below run on every move to foreground.
            if (floatWebManagerProxy != null) {
                ConnectionHolder.manager.foreground = true;
                FloatWebPage floatPage = FloatWebHolder.helper;
                // The key is built from the uid plus a suffix, so each account keeps its own
                // auto-recover flag.
                boolean autoRecover = AppConfig2.getInstance().getBoolean(AppConfig.getUid() + "_float_window_auto_recover");
                // A restore needs mode 2, the auto-recover flag and an existing window; the same
                // three conditions gate restore() below.
                boolean needsRestore = floatPage.mode == 2 && autoRecover && floatPage.floatWindow != null;
                Log.d("FixedFloatHelper", "onAppFront: 需要执行窗口恢复----" + needsRestore);
                Log.d("FixedFloatHelper", "onAppFront: 当前的类型----" + floatPage.mode);
                if (floatPage.mode == 2 && autoRecover && floatPage.floatWindow != null) {
                    floatPage.restore();
                }

                //校验是否需要重连
                if (!TextUtils.isEmpty(AppConfig.getToken()) && SessionHolder.state.connected) {
                    ConnectionHolder.manager.connect();
                    CallManager.resume();
                    WKBaseModel model = ApiModels.model;
                    model.request(WKBaseModel.createService(ApiService.class).sync(), new ResultHandler(19));
                }
            }

            Intent intent = activity.getIntent();
            int flags = intent.getFlags();
            // Launch origin is checked in this order: locked keyguard, then recents, then launcher
            // icon, then anything else. Every branch except the launcher-icon tap calls
            // MultiRoleHelper.checkLock(helper).
            KeyguardManager keyguardManager = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
            // 1. 是否从锁屏状态直接回到前台
            if (keyguardManager != null && keyguardManager.isKeyguardLocked()) {
                Log.d("AppOrigin", "检测到：从锁屏状态直接回到前台");
                MultiRoleHelper.checkLock(helper);
            } else {
                // 2. 是否从最近任务列表恢复
                if ((flags & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0) {
                    Log.d("AppOrigin", "检测到：从最近任务列表恢复");
                    MultiRoleHelper.checkLock(helper);
                } else if (Intent.ACTION_MAIN.equals(intent.getAction()) && intent.hasCategory(Intent.CATEGORY_LAUNCHER)) {
                    // 3. 是否从桌面图标点击打开
                    Log.d("AppOrigin", "检测到：从桌面图标点击打开");
                } else {
                    // 4. 其他情况（分享、通知等）
                    MultiRoleHelper.checkLock(helper);
                    Log.d("AppOrigin", "检测到：其他方式（如点击通知、第三方应用跳转等）");
                }
            }
        }

    }

    @Override
    public final void onActivityResumed(Activity activity) {
        Log.e("WKConnection", "onActivityResumed:   当前activity: " + activity);
        // a minimized floating page leaves its bubble on the screen in front
        FloatWebHolder.helper.activity = activity;
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        Log.e("WKConnection", "onActivityPaused:   当前activity: " + activity);
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        // 在每个activity stop的时候减少页面数量统计
        activityCount--;
        Log.e("WKConnection", "onActivityStopped: 当前页面数量：" + activityCount + "   关闭的页面：" + activity);
        // The background branch needs both a count of 0 and helper.owner set; without owner, the
        // float handling, the foreground flag change and the lock_start_time write are all
        // skipped.
        Object floatWebManagerProxy = helper.owner;
        if (activityCount == 0 && floatWebManagerProxy != null)    //处于后台
        {
            Log.d("ResizeFloatWebWindow", "onBack:--------- ");
            FloatWebPage floatPage = FloatWebHolder.helper;
            // This reads the need_recover key, which differs from the auto_recover key read on
            // foreground. After h() the auto_recover flag is stored as true, so the window comes
            // back on foreground.
            boolean recover = AppConfig2.getInstance().getBoolean(AppConfig.getUid() + "_float_window_need_recover");
            if (floatPage.mode == 2 && floatPage.floatWindow != null && recover) {
                floatPage.minimize();
                AppConfig2.getInstance().putBoolean(AppConfig.getUid() + "_float_window_auto_recover", true);
            }
            ConnectionHolder.manager.foreground = false;
            // rtc_is_calling is looked up through SharedConstants: a null reply counts as not
            // calling, and a reply that is not a Boolean throws ClassCastException.
            Object isCallingObj = SharedConstants.INSTANCE.invoke(null, "rtc_is_calling");
            boolean isCalling = false;
            if (isCallingObj != null) {
                isCalling = (Boolean) isCallingObj;
            }
            SessionState session = SessionHolder.state;
            Log.e("WKConnection", "onBack: disconnect: " + session.connected + "  isCalling:" + isCalling);
            if (session.connected && !isCalling) {
                Log.e("WKConnection", "onBack: 准备停止链接: ");
            }

            // 记录锁屏开始时间
            AppConfig2 appConfig = AppConfig2.getInstance();
            // The current time overwrites lock_start_time each time the app goes to the background
            // with owner set.
            appConfig.put(TimeUtil.now(), "lock_start_time");
        }
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public final void onActivityDestroyed(Activity activity) {

    }
}
