/*
 * Each test builds a profile screen, types into its views, waits for the asynchronous save, checks
 * the stub account store and then resumes or reopens the screen to confirm the value comes back.
 * The start method creates the "acme" servers, signs in "me" with login password "old" and
 * initialises the IM SDK for "me"; stop closes the servers after every test.
 */
package com.chat.uikit.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static stub.api.Accounts.await;

import android.app.Activity;
import android.content.Intent;

import com.chat.base.config.AppConfig;
import com.chat.login.R;
import com.chat.login.ui.WKLoginActivity;
import com.lorvevan.tsdd.demo.MainActivity;
import com.lorvevan.wukongim.WKIM;
import com.lorvevan.wukongim.entity.WKChannel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.databinding.UserDetailBinding;
import stub.api.ApiServer;
import testsupport.AppServers;

/** The user "me" on the start's servers changes a friend's remark, the profile (the sex: UserScreensTest) and the login password from their screens. */
@RunWith(RobolectricTestRunner.class)
public class ProfileScreensTest {
    private AppServers servers;
    private ApiServer.User me;

    @Before
    public void start() throws Exception {
        servers = new AppServers("acme");
        me = servers.login("me", "Me");
        // Seeded so the password test can tell a wrong old password from the right one.
        me.loginPassword = "old";
        WKIM.getInstance().init(RuntimeEnvironment.getApplication(), "me", "t");
    }

    @After
    public void stop() throws Exception {
        servers.close();
    }

    /**
     * Returns the latest toast text, or null while no toast has been shown.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void aFriendsRemarkIsSavedOnTheServerAndShownOnHisPage() throws Exception {
        // Bob exists on the server and, with follow set to 1, as a local channel the detail page
        // can load.
        servers.api.addUser("bob", "Bob", 0);
        WKChannel bob = new WKChannel("bob", (byte) 1);
        bob.follow = 1;
        WKIM.getInstance().getChannelManager().saveOrUpdateChannel(bob);
        ActivityController<UserDetailActivity> page = Robolectric.buildActivity(UserDetailActivity.class,
                new Intent().putExtra("uid", "bob")).setup();
        UserDetailBinding views = (UserDetailBinding) UserDetailActivity.bindingOf(page.get());
        views.remarkTv.performClick();
        // The remark screen is the one the click started, fetched through AppServers.next and cast
        // to its class.
        SetUserRemarkActivity remark = (SetUserRemarkActivity) AppServers.next(page.get());
        remark.remarkEt.setText("Bobby");
        remark.titleRightView.performClick();
        await(remark::isFinishing);
        assertEquals("Bobby", servers.accounts.remarks.get("me").getString("bob"));
        // Pausing and resuming makes the page show the remark again without building a new
        // activity.
        page.pause().resume();
        assertEquals("Bobby", views.remarkTv.getText().toString());
    }

    @Test
    public void myInfoSavesTheNameTypedAndShowsTheAvatar() throws Exception {
        MyInfoActivity screen = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        assertEquals("Me", screen.nameTv.getText().toString());
        screen.nameTv.performClick();
        // Robolectric does not run a screen started for result, so the test builds the edit screen
        // from that intent and later hands its result back to MyInfoActivity with receiveResult.
        Intent edit = shadowOf(screen).getNextStartedActivityForResult().intent;
        UpdateUserInfoActivity name = Robolectric.buildActivity(UpdateUserInfoActivity.class, edit).setup().get();
        UpdateUserInfoActivity.getTextBinding(name).contentEditText.setText("Meg");
        name.titleRightView.performClick();
        await(name::isFinishing);
        assertEquals("Meg", servers.accounts.names.get("me"));
        shadowOf(screen).receiveResult(edit, Activity.RESULT_OK, shadowOf(name).getResultIntent());
        assertEquals("Meg", screen.nameTv.getText().toString());
        // The new name reaches both the text view and the locally cached user info.
        assertEquals("Meg", AppConfig.getUserInfo().name);
        // The avatar loads asynchronously, so its drawable is awaited instead of read at once.
        await(() -> screen.avatarIv.getDrawable() != null);
        assertNotNull(screen.avatarIv.getDrawable());
    }

    @Test
    public void aPhoneIsBoundWithTheCodeSentToIt() throws Exception {
        ActivityController<MyInfoActivity> info = Robolectric.buildActivity(MyInfoActivity.class).setup();
        info.get().phoneTv.performClick();
        BindPhoneActivity bind = (BindPhoneActivity) AppServers.next(info.get());
        bind.phoneEt.setText("5551234");
        bind.sendCodeBtn.performClick();
        await(() -> "Verification code sent".equals(toast()));
        bind.codeEt.setText("1");
        bind.bindBtn.performClick();
        // A code of "1" must be refused with the server's "wrong code" message before the real
        // code is tried.
        await(() -> "wrong code".equals(toast()));
        // The server keys the sent code by user and full number, "me/00865551234": the typed
        // 5551234 is stored with the 0086 prefix, while the screen shows it without that prefix.
        bind.codeEt.setText(servers.accounts.sentCodes.get("me/00865551234"));
        bind.bindBtn.performClick();
        await(bind::isFinishing);
        assertEquals("00865551234", servers.accounts.phones.get("me"));
        info.pause().resume();
        assertEquals("5551234", info.get().phoneTv.getText().toString());
    }

    @Test
    public void theLoginPasswordChangesOnlyWithTheOldOneAndThenLogsOut() throws Exception {
        UpdateLoginPwdActivity screen = Robolectric.buildActivity(UpdateLoginPwdActivity.class).setup().get();
        screen.oldPwdEt.setText("bad");
        screen.newPwdEt.setText("new");
        screen.saveBtn.performClick();
        // A wrong old password is refused and the stored password stays "old".
        await(() -> "the old password is wrong".equals(toast()));
        assertEquals("old", me.loginPassword);
        screen.oldPwdEt.setText("old");
        screen.saveBtn.performClick();
        // A successful change logs the user out: the token becomes empty and MainActivity is
        // started.
        await(() -> AppConfig.getToken().isEmpty());
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), start.getComponent().getClassName());

        WKLoginActivity login = Robolectric.buildActivity(WKLoginActivity.class).setup().get();
        login.nameEt.setText("me");
        login.pwdEt.setText("new");
        login.findViewById(R.id.loginBtn).performClick();
        // The captcha slider is moved to its target and released so the login passes its check and
        // goes on to the server.
        login.captchaView.setProgress(login.captchaView.target);
        login.captchaView.onStopTrackingTouch(login.captchaView);
        await(login::isFinishing);
        // Signing in with the new password yields the token the server issued to "me".
        assertEquals(me.token, AppConfig.getToken());
    }
}
