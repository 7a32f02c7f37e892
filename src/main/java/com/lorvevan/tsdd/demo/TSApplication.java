package com.lorvevan.tsdd.demo;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bumptech.glide.manager.MultiRoleHelper;
import com.chat.base.base.WKBaseModel;
import com.chat.base.common.CommonModel;
import com.chat.base.config.AppConfig;
import com.chat.base.config.AppConfig2;
import com.chat.redenvelop.RedEnvelopApplication;
import com.chat.uikit.TabActivity;
import com.chat.uikit.chat.ChooseChatActivity;
import com.chat.uikit.setting.LockScreenActivity;
import com.chat.uikit.user.UserDetailActivity;
import com.lorvevan.wukongim.WKIM;
import com.lorvevan.wukongim.entity.WKChannel;
import com.lorvevan.wukongim.entity.WKSendOptions;
import com.lorvevan.wukongim.msgmodel.WKMessageContent;
import com.lorvevan.wukongim.db.ActionRunnable;

import org.json.JSONObject;

import api.ApiModels;
import api.ApiService;
import app.callback2.CallbackRouter;
import app.chat.core.MultiTaskHandler;
import app.chatui.ChatLauncher;
import app.func.Invoker;
import app.lifecycle.AppLifecycleObserver;
import app.scan2.DelegateHandler;
import app.tasks2.DispatchRunnable;
import callback.ResultCallback;
import channel.ChannelModel;
import channel.ChannelService;
import choose.ChooseHolder;
import chooser.ChatChooseCallback;
import common.shared.SharedConstants;
import connection.ConnectionHolder;
import endpoint.ChatViewMenu;
import endpoint.EndpointMenu;
import endpoint.MenuClick;
import endpoint.ScanMenu;
import ipracing.IpRacer;
import label.LabelService;
import label.SaveLabelMenu;
import registry.RedEnvelopeRegistry;
import sync.ProhibitWordSync;
import utils.ToastHelper;

/**
 * The app: at start it loads the emoji list, the main-thread handler and the crash handler (ActionRunnable 26),
 * gives the server-id screen its server logo, starts the modules (split rules, red envelopes, the lifecycle
 * observer, the registry methods) and, for a saved login, the IM session.
 */
public class TSApplication extends Application {
    public static final int DEFAULT_FLAG = 0;
    /** How often the app config and the user's limits are synced while logged in, ms. */
    private static final long SYNC_PERIOD = 5 * 60_000L;
    private static final Handler main = new Handler(Looper.getMainLooper());
    private static final Runnable sync = TSApplication::sync;

    @Override
    public void onCreate() {
        super.onCreate();
        AppConfig2.init(this);
        new ActionRunnable(this, 26).run();
        com.chat.login.ui.IDSettingActivity.serverIconRes = com.iaoa.ztnic.R.mipmap.ic_server_id;
        // on a device the manifest's startup provider has run it already; a host without providers runs it here
        androidx.startup.AppInitializer.getInstance(this).initializeComponent(SplitInitializer.class);
        RedEnvelopApplication.getInstance().init(this);
        registerActivityLifecycleCallbacks(new AppLifecycleObserver(new MultiRoleHelper(this)));
        registerMethods(this);
        com.chat.uikit.chat.ChatModule.init(this);
        if (!TextUtils.isEmpty(AppConfig.getToken())) startSession(this);
    }

    /** The IM session of the saved login: the client inits, connects to the node raced from the boot info, and the syncs run. */
    public static void startSession(Context context) {
        WKIM.getInstance().init(context, AppConfig.getUid(), AppConfig.getIMToken());
        WKIM.getInstance().getConnectionManager().addOnGetIpAndPortListener(back ->
                IpRacer.getInstance().executor.execute(new DispatchRunnable(3, AppConfig.getBootInfo(), back)));
        ConnectionHolder.manager.connect();
        // the saved groups' members are stored as their page stores them, so a scan of a group's code finds the user
        com.chat.uikit.group.SavedGroupsActivity.syncGroups(null);
        main.removeCallbacks(sync);
        main.post(sync);
        // the prohibited words: CallbackDispatcher kind 15 stores them and posts refresh_prohibit_word
        ChannelModel.instance.request(WKBaseModel.createService(ChannelService.class).syncProhibitWords(),
                new app.callback.CallbackDispatcher(ProhibitWordSync.instance, 15));
    }

    /** The periodic sync of the app config and the user's limits (balance, pay password), until logout. */
    private static void sync() {
        if (TextUtils.isEmpty(AppConfig.getToken())) return;
        CommonModel.INSTANCE.execute((code, msg, config) -> new MultiTaskHandler(11).onConfigUpdated(code, msg, config));
        ApiModels.model.request(WKBaseModel.createService(ApiService.class).userLimit(AppConfig.getUid()),
                new CallbackRouter(new MultiTaskHandler(12), 13));
        main.postDelayed(sync, SYNC_PERIOD);
    }

    private static void registerMethods(Application app) {
        RedEnvelopeRegistry registry = SharedConstants.INSTANCE;
        // after a login: the session starts and the main screen opens
        registry.registerCategoryMethod("main_login_menu", "login_menus", 1, param -> new EndpointMenu((MenuClick) () -> {
            startSession(app);
            app.startActivity(new Intent(app, TabActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        }));
        registry.registerMethod("chat_show_chat_view", param -> {
            if (param instanceof ChatViewMenu) {
                ChatViewMenu menu = (ChatViewMenu) param;
                ChatLauncher.open(menu.activity, new WKChannel(menu.channelId, menu.channelType));
            } else {
                ChatLauncher.open(app, (WKChannel) param);
            }
            return null;
        });
        // the chats are picked in ChooseChatActivity; the content is sent to each
        Invoker forward = param -> {
            WKMessageContent content = (WKMessageContent) param;
            ChooseHolder.state.resultHandler = new DelegateHandler((ChatChooseCallback) chats -> {
                for (Object chat : chats) WKIM.getInstance().getMsgManager().sendWithOptions(content, (WKChannel) chat, new WKSendOptions());
            }, 0);
            app.startActivity(new Intent(app, ChooseChatActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return null;
        };
        registry.registerMethod("forward_message", forward);
        registry.registerMethod("forward_file", forward);
        // a scanned user code opens the user's page
        registry.registerCategoryMethod("user_scan", "wk_scan", 1, param -> new ScanMenu(result -> {
            JSONObject data = (JSONObject) result.get("data");
            if (data == null || TextUtils.isEmpty(data.optString("uid"))) return false;
            app.startActivity(new Intent(app, UserDetailActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra("uid", data.optString("uid")));
            return true;
        }));
        // a scanned web-login code asks to confirm that web client's login
        registry.registerCategoryMethod("web_login_scan", "wk_scan", 2, param -> new ScanMenu(result -> {
            JSONObject data = (JSONObject) result.get("data");
            if (!"loginConfirm".equals(result.get("type")) && !"login".equals(result.get("type")) || data == null) return false;
            app.startActivity(new Intent(app, com.chat.login.ui.WKWebLoginConfirmActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra("auth_code", data.optString("auth_code")));
            return true;
        }));
        // the PC/web session page, the web-login address and the area-code list (KindDispatcher kinds 11, 12 and else)
        registry.registerMethod("pc_login_view", new com.google.android.exoplayer2.KindDispatcher(11));
        registry.registerMethod("web_login", new com.google.android.exoplayer2.KindDispatcher(12));
        registry.registerMethod("choose_area_code", new com.google.android.exoplayer2.KindDispatcher(13));
        // the contacts picked in ChooseContactsActivity become a label on the server
        registry.registerMethod("save_label", param -> {
            com.alibaba.fastjson.JSONObject body = new com.alibaba.fastjson.JSONObject();
            body.put("member_uids", ((SaveLabelMenu) param).list);
            ApiModels.model.request(WKBaseModel.createService(LabelService.class).save(body), new ResultCallback() {
                @Override
                public void onSuccess(Object result) {
                }

                @Override
                public void onFail(int code, String msg) {
                    ToastHelper.INSTANCE.show(msg);
                }
            });
            return null;
        });
        registry.registerMethod("show_lock_screen", param -> {
            app.startActivity(new Intent(app, LockScreenActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return null;
        });
    }
}
