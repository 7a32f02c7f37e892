/*
 * Drives two first sessions against the stub servers that AppServers starts for the "acme" entry:
 * a password login by a user whose name is empty, and a sign-up from the login screen. Both tests
 * end in the same profile step. That step takes the screen that the login or sign-up started,
 * saves a name, expects the main tab screen next, and then checks both servers. The helper depends
 * on the earlier steps having already started the profile screen.
 */
package com.chat.login.ui;

import static org.junit.Assert.assertEquals;
import static stub.api.Accounts.await;
import static stub.api.Accounts.open;

import android.app.Activity;

import com.chat.login.R;
import com.chat.uikit.TabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.AppServers;

/** A user with no name, logged in or just signed up, completes the profile and lands on the main screen, online. */
@RunWith(RobolectricTestRunner.class)
public class FirstSessionTest {
    /**
     * Shared ending of both tests. The cast fails unless the previous screen started the profile
     * screen. After the save, it waits for the IM stub to report the uid online and then checks
     * that the accounts stub stored the typed name.
     */
    private static void profileStepOpensTheMainScreen(AppServers servers, Activity screen, String uid) throws Exception {
        PerfectUserInfoActivity profile = (PerfectUserInfoActivity) AppServers.next(screen);
        profile.nameEt.setText("Newbie");
        profile.findViewById(R.id.saveBtn).performClick();
        assertEquals(TabActivity.class, AppServers.next(profile).getClass());
        // Being online is reached asynchronously after the main screen opens, so it is polled with
        // await instead of asserted at once.
        await(() -> servers.im.isOnline(uid));
        assertEquals("Newbie", servers.accounts.names.get(uid));
    }

    @Test
    public void aUserWithNoNameLogsInAndReachesTheMainScreenOnline() throws Exception {
        // Try-with-resources closes every stub started here, so no server outlives its test.
        try (AppServers servers = new AppServers("acme")) {
            // Saves "acme" with the stub API URL and IM server before any screen is opened, so the
            // screens built afterwards use this entry.
            AppServers.savedServer("acme", servers.api.url(), servers.im);
            // An empty display name is what sends bob to the profile step after logging in; "pw"
            // is the password the stub checks.
            servers.api.addUser("bob", "", 0).loginPassword = "pw";
            WKLoginActivity login = open(WKLoginActivity.class);
            login.nameEt.setText("bob");
            login.pwdEt.setText("pw");
            login.findViewById(R.id.loginBtn).performClick();
            // Setting the slider exactly on its target and releasing it passes the slide check
            // that the login click brings up.
            login.captchaView.setProgress(login.captchaView.target);
            login.captchaView.onStopTrackingTouch(login.captchaView);
            profileStepOpensTheMainScreen(servers, login, "bob");
        }
    }

    @Test
    public void aNewlySignedUpUserReachesTheMainScreenOnline() throws Exception {
        try (AppServers servers = new AppServers("acme")) {
            AppServers.savedServer("acme", servers.api.url(), servers.im);
            WKLoginActivity login = open(WKLoginActivity.class);
            // No user is added beforehand, so the registration itself creates "dan" on the stub.
            login.findViewById(R.id.registerTv).performClick();
            WKRegisterActivity signUp = (WKRegisterActivity) AppServers.next(login);
            signUp.nameEt.setText("dan");
            signUp.pwdEt.setText("pw");
            signUp.findViewById(R.id.registerBtn).performClick();
            profileStepOpensTheMainScreen(servers, signUp, "dan");
        }
    }
}
