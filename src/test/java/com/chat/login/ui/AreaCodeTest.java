package com.chat.login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stub.api.Accounts.await;
import static stub.api.Accounts.click;
import static stub.api.Accounts.row;

import android.content.Intent;

import com.chat.base.config.AppConfig;
import com.chat.login.R;
import com.lorvevan.wukongim.WKIM;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stub.api.Accounts;
import testsupport.AppServers;

/** The area code of a phone on the login and sign-up screens: picked from the server's list and sent with the phone. */
@RunWith(RobolectricTestRunner.class)
public class AreaCodeTest {
    private Accounts api;

    @Before
    public void start() throws Exception {
        api = new Accounts();
        AppServers.savedServer("acme", api.server.url(), null);
    }

    @After
    public void stop() {
        WKIM.getInstance().getConnectionManager().disconnect(false);
        api.server.stop();
    }

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aPickedAreaCodeLogsInByThePhoneUnderIt() throws Exception {
        api.server.addUser("ann", "Ann", 0).loginPassword = "pw";
        api.routes.phones.put("ann", "0044555");
        api.routes.addCountry("China", "zhongguo", "0086");
        api.routes.addCountry("United Kingdom", "yingguo", "0044");
        ActivityController<WKLoginActivity> screen = Robolectric.buildActivity(WKLoginActivity.class).setup();
        WKLoginActivity login = screen.get();
        login.areaCodeTv.performClick();
        Intent pick = next();
        assertEquals(ChooseAreaCodeActivity.class.getName(), pick.getComponent().getClassName());
        ChooseAreaCodeActivity list = Robolectric.buildActivity(ChooseAreaCodeActivity.class, pick).setup().get();
        await(() -> list.adapter.b.size() == 2);
        click(row(list.adapter.getRecyclerView(), 1));
        await(list::isFinishing);
        screen.pause().resume();
        assertEquals("0044", login.areaCodeTv.getText().toString());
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
        assertTrue(signUp.areaCodeTv.getText().length() > 0);
        assertEquals(signUp.areaCodeTv.getText() + "777", api.routes.phones.get("dan"));
    }
}
