/*
 * Drives the deregister screen end to end against a local Accounts server. A wrong password shows
 * the server's message as a toast and keeps the account. The right one removes the user on the
 * server, clears the stored token and starts the main activity. The constructor logs in as me and
 * initializes the IM client before each test, and the server is stopped afterwards.
 */
package app.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stub.api.Accounts.await;
import static stub.api.Accounts.open;

import android.content.Intent;

import com.chat.base.config.AppConfig;
import com.chat.uikit.user.DeregisterActivity;
import com.lorvevan.tsdd.demo.MainActivity;
import com.lorvevan.wukongim.WKIM;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.api.Accounts;

/** The adapter as the deregister screen uses it: the server's answer reaches the screen's handler. */
@RunWith(RobolectricTestRunner.class)
public class ResultCallbackAdapterTest {
    private final Accounts api = new Accounts();

    public ResultCallbackAdapterTest() throws Exception {
        api.login("me");
        WKIM.getInstance().init(RuntimeEnvironment.getApplication(), "me", "t");
    }

    @After
    public void stop() {
        api.server.stop();
    }

    @Test
    public void aWrongPasswordIsShownAndTheRightOneDeletesTheAccountAndLogsOut() {
        DeregisterActivity screen = open(DeregisterActivity.class);
        // The confirm button stays disabled until a password is typed.
        assertFalse(screen.sureBtn.isEnabled());
        screen.pwdEt.setText("nope");
        screen.sureBtn.performClick();
        // Responses arrive asynchronously, so await polls until the toast text appears.
        await(() -> "wrong password".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(api.server.users.containsKey("me"));

        screen.pwdEt.setText("pw");
        assertTrue(screen.sureBtn.isEnabled());
        screen.sureBtn.performClick();
        // Removal on the server, the cleared token and the started main activity are each awaited
        // in turn.
        await(() -> !api.server.users.containsKey("me"));
        await(() -> AppConfig.getToken().isEmpty());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
