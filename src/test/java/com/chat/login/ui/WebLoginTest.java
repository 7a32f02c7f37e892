/*
 * Covers a logged-in user's web and PC sessions from the main tab screen. Before each test, ann is
 * logged in on the stub servers, the app's session start is run, and TabActivity is built. The
 * page helper taps a navigation item and returns the fragment of the wanted type. The tap helper
 * clicks a row by its text and returns the screen that it opens. One test scans and confirms a web
 * login code twice. The other shows, opens and signs out a PC session from the chats page.
 */
package com.chat.login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stub.api.Accounts.await;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;

import androidx.fragment.app.Fragment;

import com.chat.base.config.AppConfig;
import com.chat.base.config.AppConfig2;
import com.chat.login.R;
import com.chat.scan.WKScanActivity;
import com.chat.uikit.TabActivity;
import com.chat.uikit.chat.GroupChatTest;
import com.chat.uikit.fragment.ChatFragment;
import com.chat.uikit.fragment.MyFragment;
import com.lorvevan.tsdd.demo.TSApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.qrcode.QrScanHandler;
import app.scan.ui.ScanClickListenerTest;
import testsupport.AppServers;

/** Web and PC sessions of a logged-in user: a web client's code scanned and confirmed, the session shown on the chats page and signed out. */
@RunWith(RobolectricTestRunner.class)
public class WebLoginTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private AppServers servers;
    /**
     * Kept as a controller so tests can pause and resume the main screen, and the teardown can
     * destroy it before the servers close.
     */
    private ActivityController<TabActivity> main;

    @Before
    public void start() throws Exception {
        servers = new AppServers("acme");
        // Logs ann in with the display name "Ann" on the stubs, so the session start below finds a
        // saved login.
        servers.login("ann", "Ann");
        // the app's start with the saved login
        TSApplication.startSession(app);
        // The main screen is built only after the session start, so it sees the logged-in state.
        main = Robolectric.buildActivity(TabActivity.class, new Intent(app, TabActivity.class)).setup();
    }

    @After
    public void stop() throws Exception {
        main.destroy();
        servers.close();
    }

    /**
     * Clicks the navigation item with this id, then searches the fragment manager for the first
     * fragment of the requested type. The test fails if no such fragment is attached.
     */
    private <T extends Fragment> T page(int tab, Class<T> type) {
        main.get().navigationView.findViewById(tab).performClick();
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError(type + " not paged");
    }

    /** Taps the row of the page that shows text, and opens the screen that it starts. */
    private Activity tap(Fragment page, int text) throws InterruptedException {
        // Finds the view showing the page's string by its text; the screen it opens is then read
        // from the main screen.
        GroupChatTest.find(page.getView(), page.getString(text)).performClick();
        return AppServers.next(main.get());
    }

    @Test
    public void aScannedWebLoginCodeIsConfirmedAndAnUsedOneRefused() throws Exception {
        // The navigation item with id 3 yields the page holding the scan row.
        MyFragment me = page(3, MyFragment.class);
        // Creates web login code "w1" on the accounts stub; the confirm screen must receive it as
        // its "auth_code" extra.
        String code = servers.accounts.webLoginCode("w1");
        WKScanActivity scan = (WKScanActivity) tap(me, R.string.scan);
        // Encodes the code as a QR bitmap and hands it to the scan screen as a picked image.
        ScanClickListenerTest.pick(scan, (Bitmap) new QrScanHandler(27).call(code));
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertTrue(scan.isFinishing());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals("w1", next.getStringExtra("auth_code"));
        // The same intent is confirmed twice. The first pass binds "w1" to ann; the second is
        // refused because the code was already used.
        for (int confirmed = 0; confirmed < 2; confirmed++) {
            WKWebLoginConfirmActivity confirm = Robolectric.buildActivity(WKWebLoginConfirmActivity.class, next).setup().get();
            confirm.findViewById(R.id.confirmBtn).performClick();
            if (confirmed == 0) {
                await(confirm::isFinishing);
                assertEquals("ann", servers.accounts.webLogins.get("w1"));
            } else {
                await(() -> "auth code expired".equals(ShadowToast.getTextOfLatestToast()));
                assertFalse(confirm.isFinishing());
            }
        }
    }

    @Test
    public void theChatsPageShowsASignedInPcSessionWhosePageSignsItOut() throws Exception {
        ChatFragment chats = page(1, ChatFragment.class);
        // the page's first check is answered (no session) before a web client signs in
        await(() -> AppConfig2.getInstance().preferences.contains(AppConfig.getUid() + "_pc_online"));
        assertFalse(chats.pcLoginBar.isShown());
        // a web client signs in; the chats page shows it when it is back in front
        servers.accounts.pcOnline.add("ann");
        // Pausing and resuming brings the main screen back to the front, which makes the chats
        // page check again.
        main.pause().resume();
        await(chats.pcLoginBar::isShown);
        PCLoginViewActivity pc = (PCLoginViewActivity) tap(chats, R.string.pc_login);
        pc.findViewById(R.id.quitBtn).performClick();
        await(pc::isFinishing);
        assertTrue(servers.accounts.pcOnline.isEmpty());
        // After the sign-out empties the set, another resume makes the page hide the bar again.
        main.pause().resume();
        await(() -> !chats.pcLoginBar.isShown());
    }
}
