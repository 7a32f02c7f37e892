package com.lorvevan.tsdd.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.chat.base.config.AppConfig;
import com.chat.base.config.AppConfig2;
import com.chat.base.entity.UserInfoEntity;
import com.chat.base.racing.models.BootInfo;
import com.chat.base.racing.models.OssInfo;
import com.chat.login.ui.IDSettingActivity;
import com.chat.login.ui.PerfectUserInfoActivity;
import com.chat.login.ui.WKLoginActivity;
import com.chat.uikit.TabActivity;
import com.iaoa.ztnic.R;
import com.lorvevan.wukongim.WKIM;
import com.lorvevan.wukongim.message.WKConnection;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.chat.helper.SharedHelper;
import session.SessionHolder;
import stub.api.TestServer;
import testsupport.AppServers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Before
    public void freshSettings() {
        AppConfig2.getInstance().preferences.edit().clear().commit();
    }

    private static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
    }

    private static void saveLogin(String uid, String name, String bootId) {
        UserInfoEntity user = new UserInfoEntity();
        user.uid = uid;
        user.token = "t-" + uid;
        user.name = name;
        user.loginStr = "13800";
        AppConfig.saveUserInfo(user);
        AppConfig.setUid(uid);
        BootInfo boot = new BootInfo();
        boot.setId(bootId);
        AppConfig.saveBootInfo(boot);
    }

    @Test
    public void aRestartWithTheSavedLoginConnectsAndOpensTheTabs() throws Exception {
        try (AppServers servers = new AppServers("acme")) {
            servers.login("u1", "Ann");
            // the app's process starts again with the login saved
            RuntimeEnvironment.getApplication().onCreate();
            TestServer.await(() -> servers.im.isOnline("u1"));
            assertTrue(SessionHolder.state.connected);

            Activity tabs = AppServers.next(launch());
            assertEquals(TabActivity.class, tabs.getClass());
            assertEquals("acme-u1", SharedHelper.getInstance().userKey);
            assertEquals(servers.api.url(), AppConfig.apiBaseUrl);
            assertEquals("127.0.0.1:" + servers.im.port(), AppConfig.getBootInfo().getTcpAddress());
        }
    }

    private static BootInfo bootInfo(boolean exists, Boolean ban, String api, String tcp) {
        OssInfo oss = new OssInfo();
        oss.setIdExist(exists);
        oss.setBan(ban);
        BootInfo info = new BootInfo();
        info.setId("acme");
        info.setOssInfo(oss);
        info.setApiUrl(api);
        info.setTcpAddress(tcp);
        return info;
    }

    @Test
    public void theBootInfoLeadsByTheSavedUser() {
        BootInfo ok = bootInfo(true, null, "http://127.0.0.1:1/", "127.0.0.1:2");
        MainActivity main = launch();
        MainActivity.handleBootInfo(main, "acme", ok);
        assertEquals(WKLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());

        saveLogin("u1", null, "acme");
        main = launch();
        MainActivity.handleBootInfo(main, "acme", ok);
        assertEquals(PerfectUserInfoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // a name but no key of the IM server: log in again
        saveLogin("u1", "Ann", "acme");
        WKIM.getInstance().init(RuntimeEnvironment.getApplication(), "u1", "t-u1");
        main = launch();
        MainActivity.handleBootInfo(main, "acme", ok);
        assertEquals(WKLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("acme", SharedHelper.getInstance().userKey);
        assertEquals("http://127.0.0.1:1/", AppConfig.apiBaseUrl);
    }

    private static List<String> popup() {
        return AppServers.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    @Test
    public void aBootInfoThatFailsAChecksShowsWhyAndStays() throws Exception {
        MainActivity main = launch();
        Object[][] cases = {
                {null, R.string.id_connect_error},
                {bootInfo(false, null, "a", "t"), R.string.id_not_exist},
                {bootInfo(true, true, "a", "t"), R.string.id_has_ban},
                {bootInfo(true, false, "", "t"), R.string.id_api_url_unable},
                {bootInfo(true, false, "a", null), R.string.id_tcp_url_unable}};
        for (Object[] c : cases) {
            MainActivity.handleBootInfo(main, "acme", (BootInfo) c[0]);
            assertEquals(main.getString((int) c[1]), popup().get(0));
            assertFalse(main.isFinishing());
            assertNull(AppConfig.getBootInfo());
        }

        // the splash of this screen ends (no login yet: it leaves for the id screen), so that only the next one races
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // a saved id the lookup does not know; retry races again, the other button asks for an id
        try (AppServers servers = new AppServers("acme")) {
            saveLogin("u1", "Ann", "gone");
            ShadowDialog.reset();
            main = launch();
            long end = System.currentTimeMillis() + 20_000;
            Dialog shown = null;
            while ((shown == null || !shown.isShowing()) && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                shown = ShadowDialog.getLatestDialog();
                Thread.sleep(5);
            }
            assertEquals(main.getString(R.string.id_not_exist), popup().get(0));
            Dialog first = ShadowDialog.getLatestDialog();
            clickButton(com.chat.login.R.string.retry, main);
            TestServer.await(() -> ShadowDialog.getLatestDialog() != first);
            assertEquals(main.getString(R.string.id_not_exist), popup().get(0));
            clickButton(com.chat.login.R.string.change_server_id, main);
            assertEquals(IDSettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            assertTrue(main.isFinishing());
        }
    }

    private static void clickButton(int text, Activity a) {
        ArrayList<View> views = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(views, a.getString(text), View.FIND_VIEWS_WITH_TEXT);
        views.get(0).performClick();
    }

    @Test
    public void theAgreementIsAskedBeforeTheLoginCheck() {
        AppConfig2.getInstance().putBoolean("show_agreement_dialog", true);
        MainActivity main = launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.dialog_title), shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppConfig2.getInstance().getBoolean("show_agreement_dialog"));
        assertEquals(IDSettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        AppConfig2.getInstance().putBoolean("show_agreement_dialog", true);
        main = launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
