package com.lorvevan.tsdd.demo;

import android.app.Application;

import com.chat.base.config.AppConfig2;
import com.lorvevan.wukongim.db.ActionRunnable;

/**
 * The app: at start it loads the emoji list, the main-thread handler and the crash handler (ActionRunnable 26),
 * and gives the server-id screen its server logo.
 */
public class TSApplication extends Application {
    public static final int DEFAULT_FLAG = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        AppConfig2.init(this);
        new ActionRunnable(this, 26).run();
        com.chat.login.ui.IDSettingActivity.serverIconRes = com.iaoa.ztnic.R.mipmap.ic_server_id;
        com.chat.uikit.chat.ChatModule.init(this);
    }
}
