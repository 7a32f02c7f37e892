/*
 * Robolectric tests that drive the lock-time radio group against a local stub API server. They
 * check that a pick is stored both on the server and in local preferences, and that a refused save
 * changes neither. Before each test, setUp starts the server with the scan and lock routes, points
 * the app's base URL at it, signs in "ann" with a server-issued token and seeds the stored lock
 * value with 1; tearDown stops the server.
 */
package com.chat.uikit.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static stub.api.TestServer.await;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.chat.base.config.AppConfig;
import com.chat.base.config.AppConfig2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import common.shared.SharedConstants;
import stub.api.ApiServer;
import stub.api.LockRoutes;
import stub.api.ScanRoutes;

@RunWith(RobolectricTestRunner.class)
public class LockSettingActivityTest {
    /**
     * The route objects are kept as fields so the tests can read what the server recorded, per
     * user, after each request.
     */
    private final ScanRoutes scan = new ScanRoutes();
    private final LockRoutes lock = new LockRoutes();
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = new ApiServer(scan, lock).start();
        // Must run before any activity is built so its requests reach the stub server and not a
        // real host.
        SharedConstants.INSTANCE.invoke(server.url(), "initBaseUrl");
        AppConfig.setUid("ann");
        AppConfig.setToken(server.addUser("ann", "ann", 0).token);
        // A stored value of 1 opens the group with button id 2 checked, as the first test asserts,
        // and lets the second test prove the value is left untouched.
        AppConfig2.getInstance().putInt(LockSettingActivity.KEY, 1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Each call builds a fresh activity, so a second call reads the saved value back instead of
     * reusing the on-screen state.
     */
    private static RadioGroup open() {
        LockSettingActivity activity = Robolectric.buildActivity(LockSettingActivity.class).setup().get();
        return (RadioGroup) activity.wkVBinding.getRoot();
    }

    @Test
    public void aChosenLockTimeIsSavedOnTheServerAndShownAgain() throws Exception {
        RadioGroup options = open();
        assertEquals(2, options.getCheckedRadioButtonId());
        ((RadioButton) options.getChildAt(3)).performClick();
        // The save is asynchronous, so the test waits for both the server record and the local
        // preference before asserting; the child at index 3 stands for 30 minutes.
        await(() -> lock.lockAfterMinute.containsKey("ann") && AppConfig2.getInstance().getInt(LockSettingActivity.KEY) == 30);
        assertEquals(30, scan.settings.get("user/ann").getIntValue("lock_after_minute"));
        assertEquals(Integer.valueOf(30), lock.lockAfterMinute.get("ann"));
        // Reopening shows button id 4 checked for the stored 30.
        assertEquals(4, open().getCheckedRadioButtonId());
    }

    @Test
    public void aRefusedSaveShowsTheServersMessageAndKeepsTheOldTime() throws Exception {
        // An unknown token makes the server refuse the request, and its error text "unauthorized"
        // is what the toast must show.
        AppConfig.setToken("expired");
        ((RadioButton) open().getChildAt(0)).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("unauthorized", ShadowToast.getTextOfLatestToast());
        assertNull(lock.lockAfterMinute.get("ann"));
        assertEquals(1, AppConfig2.getInstance().getInt(LockSettingActivity.KEY));
    }
}
