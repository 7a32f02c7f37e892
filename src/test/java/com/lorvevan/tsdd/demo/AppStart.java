package com.lorvevan.tsdd.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.chat.base.config.AppConfig;
import com.chat.login.R;
import com.chat.login.ui.IDSettingActivity;
import com.chat.login.ui.WKLoginActivity;
import com.chat.uikit.TabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import stub.api.TestServer;
import testsupport.AppServers;

/**
 * The start: opens the launcher activity as the system does, with the stand-in servers on loopback,
 * follows the screens the app opens and prints what each shows. A first start (no token) asks for
 * the server id; joining races the id's nodes and opens the login; a user with a name logs in and
 * lands on the main screen, online on the IM server.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void firstStartAsksForTheServerIdJoiningOpensTheLoginAndALoginTheMainScreen() throws Exception {
        try (AppServers servers = new AppServers("888877")) {
            Activity screen = Robolectric.buildActivity(MainActivity.class,
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
            screen = AppServers.next(screen);
            List<String> shown = print(screen);
            assertEquals(IDSettingActivity.class, screen.getClass());
            assertEquals(Arrays.asList(screen.getString(R.string.join_and_start), screen.getString(R.string.login), "V1.0"), shown);

            screen.findViewById(R.id.joinBtn).performClick();
            screen = AppServers.next(screen);
            shown = print(screen);
            assertEquals(WKLoginActivity.class, screen.getClass());
            assertEquals(screen.getString(R.string.login_title), shown.get(0));
            assertEquals(servers.api.url(), AppConfig.apiBaseUrl);
            assertEquals("127.0.0.1:" + servers.im.port(), AppConfig.getBootInfo().getTcpAddress());

            // a user with a name logs in: the IM session starts and the main screen opens
            servers.api.addUser("ann", "Ann", 0).loginPassword = "pw";
            WKLoginActivity login = (WKLoginActivity) screen;
            login.nameEt.setText("ann");
            login.pwdEt.setText("pw");
            login.findViewById(R.id.loginBtn).performClick();
            login.captchaView.setProgress(login.captchaView.target);
            login.captchaView.onStopTrackingTouch(login.captchaView);
            screen = AppServers.next(screen);
            print(screen);
            assertEquals(TabActivity.class, screen.getClass());
            TestServer.await(() -> servers.im.isOnline("ann"));
            assertTrue(servers.im.isOnline("ann"));
        }
    }

    private static List<String> print(Activity screen) {
        List<String> shown = AppServers.texts(screen);
        System.out.println("== " + screen.getClass().getName());
        for (String s : shown) System.out.println("   " + s);
        return shown;
    }
}
