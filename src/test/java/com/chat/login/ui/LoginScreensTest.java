/*
 * Checks the login-area screens one by one against a stub accounts server: password login behind a
 * slide captcha, the profile step for users without a name, third-party login, ending a PC
 * session, new-device confirmation by SMS code, sign-up, ID setting and area-code choice. Before
 * each test, "acme" is saved as the server pointing at a fresh stub. After each test, the IM
 * connection is closed and the stub is stopped. Started activities are read from Robolectric's
 * queue, and asynchronous answers are polled with await.
 */
package com.chat.login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stub.api.Accounts.await;
import static stub.api.Accounts.click;
import static stub.api.Accounts.open;
import static stub.api.Accounts.row;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.chat.base.common.CommonModel;
import com.chat.base.config.AppConfig;
import com.chat.login.R;
import com.chat.uikit.TabActivity;
import com.lorvevan.wukongim.WKIM;

import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

import databinding.InputLoginAuthVerifCodeBinding;
import databinding.UserInfoBinding;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.chat.callback.CallbackDispatcher2;
import stub.api.Accounts;
import stub.api.ApiServer;
import testsupport.AppServers;

@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest {
    /**
     * A fresh stub for each test; its routes hold the per-user maps that the assertions read back.
     */
    private Accounts api;

    @Before
    public void start() throws Exception {
        api = new Accounts();
        // The null IM argument means these tests reach only the API stub.
        AppServers.savedServer("acme", api.server.url(), null);
    }

    @After
    public void stop() {
        // Closes any IM connection that a successful login opened before the stub that it talks to
        // is stopped.
        WKIM.getInstance().getConnectionManager().disconnect(false);
        api.server.stop();
    }

    /**
     * Only the most recent toast is returned, so each check must come before the next toast
     * replaces it.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Consumes the next queued started intent, and returns null when none is left. Calling it
     * twice therefore yields two different intents.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Fills both fields, taps login, then releases the captcha slider slideOff steps past its
     * target. In these tests an offset of 0 or 2 is accepted, and 10 is refused.
     */
    private static void login(WKLoginActivity screen, String name, String pwd, int slideOff) {
        screen.nameEt.setText(name);
        screen.pwdEt.setText(pwd);
        screen.findViewById(R.id.loginBtn).performClick();
        screen.captchaView.setProgress(screen.captchaView.target + slideOff);
        screen.captchaView.onStopTrackingTouch(screen.captchaView);
    }

    @Test
    public void loginSentAfterTheCaptchaChecksThePassword() {
        ApiServer.User ann = api.server.addUser("ann", "Ann", 0);
        ann.loginPassword = "pw";
        // Clearing the uid lets the later empty-string check prove that the failed attempts stored
        // nothing.
        AppConfig.setUid("");
        WKLoginActivity screen = open(WKLoginActivity.class);
        // With both fields empty, the tap produces the empty-password toast instead of a captcha.
        screen.findViewById(R.id.loginBtn).performClick();
        assertEquals(screen.getString(R.string.pwd_not_null), toast());
        login(screen, "ann", "bad", 10);
        assertEquals(screen.getString(R.string.captcha_validation_failed), toast());
        // A refused slide leaves the captcha on screen, so the same screen can be retried.
        assertEquals(View.VISIBLE, screen.captchaView.getVisibility());
        login(screen, "ann", "bad", 0);
        // Wrong credentials are refused by the server only after the captcha passes, so the toast
        // arrives asynchronously.
        await(() -> "wrong name or password".equals(toast()));
        assertEquals("", AppConfig.getUid());
        login(screen, "ann", "pw", 2);
        // A successful login finishes the screen and stores the uid, token and login string.
        await(screen::isFinishing);
        assertEquals("ann", AppConfig.getUid());
        assertEquals(ann.token, AppConfig.getToken());
        assertEquals("ann", AppConfig.getUserInfo().loginStr);
        // the app's login menu opens the main screen
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(TabActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void aUserWithoutANameCompletesTheProfile() throws Exception {
        api.login("bob");
        // Emptying bob's stored name is what sends this login to the profile screen instead of the
        // main one.
        api.routes.names.put("bob", "");
        WKLoginActivity screen = open(WKLoginActivity.class);
        login(screen, "bob", "pw", 0);
        await(screen::isFinishing);
        assertEquals(PerfectUserInfoActivity.class.getName(), next().getComponent().getClassName());
        // The profile screen is built directly, because the intent above was only checked for its
        // target.
        PerfectUserInfoActivity profile = open(PerfectUserInfoActivity.class);
        File pic = new File(profile.getCacheDir(), "me.png");
        // The bytes written here let the upload be recognised in the stub's avatar map.
        Files.write(pic.toPath(), "PNGDATA".getBytes());
        ImageView avatar = ((UserInfoBinding) PerfectUserInfoActivity.avatarBinding(profile)).avatarLayout.image;
        avatar.performClick();
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        // Answers the image-pick request with RESULT_OK and the file's URI.
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pic)));
        await(() -> api.routes.avatars.getOrDefault("bob", "").contains("PNGDATA"));
        // The Glide tag appears on the avatar only after an image load into that view has been
        // started.
        await(() -> avatar.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag) != null);
        profile.findViewById(R.id.saveBtn).performClick();
        // An empty name is refused locally with a toast.
        assertEquals(profile.getString(R.string.nickname_not_null), toast());
        // The surrounding spaces are stripped: both the server and the local user info end up with
        // "Bobby".
        profile.nameEt.setText(" Bobby ");
        profile.findViewById(R.id.saveBtn).performClick();
        await(profile::isFinishing);
        assertEquals("Bobby", api.routes.names.get("bob"));
        assertEquals("Bobby", AppConfig.getUserInfo().name);
        assertEquals(TabActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void thirdPartyLoginRedeemsTheServersCode() {
        api.server.addUser("cat", "Cat", 0);
        // Only "github" is mapped to an account; "gitlab" is left unmapped for the refusal checked
        // below.
        api.routes.thirdAccounts.put("github", "cat");
        open(WKLoginActivity.class).thirdLoginTv.performClick();
        // Built from the intent the login screen started, so the screen gets whatever extras that
        // tap put in.
        ThirdLoginActivity screen = Robolectric.buildActivity(ThirdLoginActivity.class, next()).setup().get();
        await(screen::isFinishing);
        assertEquals("cat", AppConfig.getUid());
        // the login menus open the main screen
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(TabActivity.class.getName(), next().getComponent().getClassName());
        // Opened with login type "gitlab": the stub has no account for it, so the screen toasts
        // and stays open.
        ThirdLoginActivity other = open(ThirdLoginActivity.class, "login_type", "gitlab");
        await(() -> "no account for gitlab".equals(toast()));
        assertFalse(other.isFinishing());
    }

    @Test
    public void aPcSessionIsEndedOnceAndThenRefused() throws Exception {
        api.login("ann");
        // Marks ann as having a PC session on the stub; quitting should empty this set.
        api.routes.pcOnline.add("ann");
        PCLoginViewActivity pc = open(PCLoginViewActivity.class);
        pc.findViewById(R.id.quitBtn).performClick();
        await(pc::isFinishing);
        assertTrue(api.routes.pcOnline.isEmpty());
        // Second attempt with no session left: the server's refusal arrives as a toast and the
        // screen stays open.
        PCLoginViewActivity pc2 = open(PCLoginViewActivity.class);
        pc2.findViewById(R.id.quitBtn).performClick();
        await(() -> "pc not logged in".equals(toast()));
        assertFalse(pc2.isFinishing());
    }

    @Test
    public void aLoginFromANewDeviceIsConfirmedByTheCodeSentToThePhone() throws Exception {
        ApiServer.User ann = api.server.addUser("ann", "Ann", 0);
        ann.loginPassword = "pw";
        // A mutable set, because the confirmed login later adds this device's id to it.
        api.routes.devices.put("ann", new HashSet<>(Set.of("old-phone")));
        api.routes.phones.put("ann", "555");
        AppConfig.setUid("");
        WKLoginActivity screen = open(WKLoginActivity.class);
        login(screen, "ann", "pw", 0);
        // The confirmation is started from the login screen's own context after the server
        // answers, so the test waits on that screen's queue.
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent check = next();
        assertEquals(LoginAuthActivity.class.getName(), check.getComponent().getClassName());
        assertEquals("555", check.getStringExtra("phone"));
        // No uid is stored until the code is confirmed.
        assertEquals("", AppConfig.getUid());
        // Opened with an auth code the stub does not know, so sending is refused with a toast.
        LoginAuthActivity bad = open(LoginAuthActivity.class, "uid", "ann", "phone", "555", "auth_code", "zz");
        click(bad.findViewById(R.id.sendBtn));
        await(() -> "auth code invalid".equals(toast()));

        // The real confirmation screen is built from the intent the login started, so it carries
        // the phone number "555" and the server's auth code.
        LoginAuthActivity auth = Robolectric.buildActivity(LoginAuthActivity.class, check).setup().get();
        click(auth.findViewById(R.id.sendBtn));
        await(() -> shadowOf(auth).peekNextStartedActivityForResult() != null);
        Intent verifyIntent = shadowOf(auth).getNextStartedActivityForResult().intent;
        assertEquals("ann", verifyIntent.getStringExtra("uid"));
        InputLoginAuthVerifCodeActivity verify = Robolectric.buildActivity(InputLoginAuthVerifCodeActivity.class, verifyIntent).setup().get();
        InputLoginAuthVerifCodeBinding form = (InputLoginAuthVerifCodeBinding) verify.wkVBinding;
        // A wrong code is refused first, then the code the stub recorded as sent to ann is
        // entered.
        form.verfiEt.setText("000");
        form.sureBtn.performClick();
        await(() -> "wrong code".equals(toast()));
        form.verfiEt.setText(api.routes.sentCodes.get("ann"));
        form.sureBtn.performClick();
        await(verify::isFinishing);
        assertEquals("ann", AppConfig.getUid());
        // the app's login menu opens the main screen
        assertEquals(TabActivity.class.getName(), next().getComponent().getClassName());
        // The confirmation adds this device's id to ann's known devices on the stub.
        assertTrue(api.routes.devices.get("ann").contains(AppConfig.getDeviceId()));
        assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());
    }

    @Test
    public void aNewUserSignsUpFromTheLoginScreen() throws Exception {
        // "ann" already exists, so the first registration attempt below is refused as taken.
        api.server.addUser("ann", "Ann", 0);
        WKLoginActivity login = open(WKLoginActivity.class);
        login.findViewById(R.id.registerTv).performClick();
        WKRegisterActivity screen = Robolectric.buildActivity(WKRegisterActivity.class, next()).setup().get();
        // With empty fields, the tap toasts the empty-password message before anything is sent.
        screen.findViewById(R.id.registerBtn).performClick();
        assertEquals(screen.getString(R.string.pwd_not_null), toast());
        screen.nameEt.setText("ann");
        screen.pwdEt.setText("pw2");
        screen.findViewById(R.id.registerBtn).performClick();
        await(() -> "name taken".equals(toast()));
        screen.nameEt.setText("dan");
        screen.findViewById(R.id.registerBtn).performClick();
        await(screen::isFinishing);
        assertEquals("dan", AppConfig.getUid());
        // The new account keeps the typed password on the stub.
        assertEquals("pw2", api.server.users.get("dan").loginPassword);
        // A new user continues to the profile step, not to the main screen.
        assertEquals(PerfectUserInfoActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void anIdWithOpenSignUpRegistersTheDevice() {
        // The phoneNoRegister value is read back by the ID screen from the stub's app config. At 1
        // the device gets an account; at 0 it is sent to login.
        api.scan.appConfig.put("phoneNoRegister", 1);
        api.scan.appConfig.put("defaultCompanyCode", "co1");
        AppConfig.setToken("");
        IDSettingActivity id = open(IDSettingActivity.class);
        // Runs the config request with a dispatcher bound to the ID screen; the test then waits
        // for that screen to finish.
        CommonModel.INSTANCE.execute(new CallbackDispatcher2(id, 25));
        await(id::isFinishing);
        String uid = AppConfig.getUid();
        assertTrue(api.server.users.containsKey(uid));
        // The new uid is stored as the username under company code "co1".
        assertEquals(uid, AppConfig.getUsername("co1"));
        api.scan.appConfig.put("phoneNoRegister", 0);
        IDSettingActivity id2 = open(IDSettingActivity.class);
        // The "from" value put here must reach the login screen's intent.
        id2.getIntent().putExtra("from", 3);
        CommonModel.INSTANCE.execute(new CallbackDispatcher2(id2, 25));
        await(id2::isFinishing);
        // Intents are popped until the login screen's intent turns up, because other screens may
        // have been started before it.
        Intent login = next();
        while (login != null && !login.getComponent().getClassName().equals(WKLoginActivity.class.getName())) login = next();
        assertEquals(3, login.getIntExtra("from", 0));
    }

    @Test
    public void aPickedAreaCodeLogsInByThePhoneUnderIt() throws Exception {
        api.server.addUser("ann", "Ann", 0).loginPassword = "pw";
        api.routes.phones.put("ann", "0044555");
        // The two rows are China then the United Kingdom, so row index 1 holds "0044". Ann's phone
        // "0044555" is that code followed by "555".
        api.routes.addCountry("China", "zhongguo", "0086");
        api.routes.addCountry("United Kingdom", "yingguo", "0044");
        ActivityController<WKLoginActivity> screen = Robolectric.buildActivity(WKLoginActivity.class).setup();
        WKLoginActivity login = screen.get();
        login.areaCodeTv.performClick();
        Intent pick = next();
        assertEquals(ChooseAreaCodeActivity.class.getName(), pick.getComponent().getClassName());
        ChooseAreaCodeActivity list = Robolectric.buildActivity(ChooseAreaCodeActivity.class, pick).setup().get();
        await(() -> list.adapter.items.size() == 2);
        // Taps the second row, the "0044" entry, and the list screen finishes.
        click(row(list.adapter.getRecyclerView(), 1));
        await(list::isFinishing);
        // Pausing and resuming the login screen makes it refresh and show the chosen area code.
        screen.pause().resume();
        assertEquals("0044", login.areaCodeTv.getText().toString());
        // Only the local number is typed. The login succeeds because "0044" plus "555" matches
        // ann's stored phone.
        login.nameEt.setText("555");
        login.pwdEt.setText("pw");
        login.findViewById(R.id.loginBtn).performClick();
        login.captchaView.setProgress(login.captchaView.target);
        login.captchaView.onStopTrackingTouch(login.captchaView);
        await(login::isFinishing);
        assertEquals("ann", AppConfig.getUid());
    }

    @Test
    public void aSignUpKeepsThePhoneWithItsAreaCode() {
        WKRegisterActivity signUp = Robolectric.buildActivity(WKRegisterActivity.class).setup().get();
        signUp.nameEt.setText("dan");
        signUp.pwdEt.setText("pw");
        signUp.phoneEt.setText("777");
        signUp.findViewById(R.id.registerBtn).performClick();
        await(signUp::isFinishing);
        // The area code field is filled by default, and the stub stores it followed by the typed
        // number, as in "0044777".
        assertTrue(signUp.areaCodeTv.getText().length() > 0);
        assertEquals(signUp.areaCodeTv.getText() + "777", api.routes.phones.get("dan"));
    }
}
