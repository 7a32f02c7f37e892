/*
 * Tests the screen that sets a pay password. It checks that confirm stays disabled until all three
 * fields are filled, and that the stub server refuses a pay password shorter than six digits.
 * Matching six-digit entries are stored on ann's account, and the saved user info is marked as
 * having a pay password. Each test starts a new stub with ann logged in and the login password
 * "secret". It opens the screen in its non-modify mode with empty user info. The type helper fills
 * the login, pay and confirm fields in that order.
 */
package com.chat.redenvelop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stub.api.TestServer.await;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.chat.base.config.AppConfig;
import com.chat.base.entity.UserInfoEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.api.ApiServer;
import stub.api.TestServer;

@RunWith(RobolectricTestRunner.class)
public class PayPwdActivityTest {
    private TestServer server;
    private ApiServer.User ann;
    private PayPwdActivity activity;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        ann = server.login("ann", 0);
        // The first field must hold this login password for the server to accept the request.
        ann.loginPassword = "secret";
        // Starts from empty user info, so the later password_new_set check shows what this screen
        // saved.
        AppConfig.saveUserInfo(new UserInfoEntity());
        activity = Robolectric.buildActivity(PayPwdActivity.class, new Intent().putExtra("modify", false)).setup().get();
    }

    @After
    public void tearDown() {
        server.server.stop();
    }

    @Test
    public void payPasswordOfFewerThanSixDigitsIsRefusedAndAGoodOneIsStored() throws Exception {
        // Confirm is disabled while any of the three fields is empty.
        assertFalse(activity.wkVBinding.confirmBtn.isEnabled());
        type("secret", "123", "123");
        assertTrue(activity.wkVBinding.confirmBtn.isEnabled());
        activity.wkVBinding.confirmBtn.performClick();
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("pay password must be 6 digits", ShadowToast.getTextOfLatestToast());
        // The refused request leaves ann's pay password empty, and the screen stays open for
        // another try.
        assertEquals("", ann.payPassword);
        assertFalse(activity.isFinishing());

        type("secret", "123456", "123456");
        activity.wkVBinding.confirmBtn.performClick();
        await(activity::isFinishing);
        assertEquals("123456", ann.payPassword);
        // Success also marks the saved user info as having a pay password set.
        assertTrue(AppConfig.getUserInfo().password_new_set);
        assertEquals(activity.getString(R.string.common_oper_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void differingPasswordsAreNotSentAndAnEmptyFieldDisablesConfirm() throws Exception {
        type("secret", "123456", "654321");
        activity.wkVBinding.confirmBtn.performClick();
        // Differing entries are caught on the screen, so the toast is there without waiting.
        assertEquals(activity.getString(R.string.pay_pwd_diff), ShadowToast.getTextOfLatestToast());
        // Sleeping and then idling the main looper gives any request time to complete. The empty
        // pay password that follows shows that nothing was sent.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", ann.payPassword);
        type("secret", "123456", "");
        assertFalse(activity.wkVBinding.confirmBtn.isEnabled());
    }

    private void type(String login, String pay, String confirm) {
        // The three arrays line up by index: login password, pay password, then its confirmation.
        EditText[] fields = {activity.wkVBinding.pwdEt, activity.wkVBinding.payPwdEt, activity.wkVBinding.payConfirmPwdEt};
        String[] texts = {login, pay, confirm};
        for (int i = 0; i < 3; i++) fields[i].setText(texts[i]);
    }
}
