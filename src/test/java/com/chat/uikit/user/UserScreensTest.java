/*
 * Robolectric tests against a stub PeopleServer for three user screens: the personal QR code, the
 * sex picker on the profile screen and lifting a member's mute from the detail page. JUnit builds
 * a new instance per test, so the constructor initialises the IM SDK for "me" before each test,
 * and stop closes the stub server after it.
 */
package com.chat.uikit.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.alibaba.fastjson.JSONObject;
import com.lorvevan.wukongim.WKIM;
import com.lorvevan.wukongim.entity.WKChannelMember;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.databinding.UserDetailBinding;
import app.dns.Util;
import stub.api.PeopleServer;
import stub.api.TestServer;

@RunWith(RobolectricTestRunner.class)
public class UserScreensTest {
    /**
     * Created with each test instance and closed in stop.
     */
    private final PeopleServer api = new PeopleServer();

    public UserScreensTest() throws Exception {
        WKIM.getInstance().init(RuntimeEnvironment.getApplication(), "me", "t");
    }

    @After
    public void stop() {
        api.close();
    }

    /**
     * Clicks the item at the given index in the most recently shown alert dialog.
     */
    private static void pick(int item) {
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(item);
    }

    @Test
    public void myQrCodeIsDrawnAndStandsForMe() throws Exception {
        UserQrActivity activity = Robolectric.buildActivity(UserQrActivity.class).setup().get();
        TestServer.await(() -> activity.qrIv.getDrawable() != null);
        // The QR payload is a path such as "/v1/qrcode/abc?license_id=x"; the text between the
        // last '/' and the '?' ("abc") is the key of the code record on the server.
        String data = Util.decodeQrCode(((BitmapDrawable) activity.qrIv.getDrawable()).getBitmap());
        assertTrue(data, data.startsWith("/v1/qrcode/") && data.contains("?license_id="));
        JSONObject code = api.scan.codes.get(data.substring(data.lastIndexOf('/') + 1, data.indexOf('?')));
        assertEquals("me", code.getJSONObject("data").getString("uid"));
        // The expiry line must begin with the seven-day validity text.
        assertTrue(activity.expireTv.getText().toString().startsWith("Valid for 7 days"));
    }

    @Test
    public void thePickedSexIsSavedAndShown() throws Exception {
        MyInfoActivity activity = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        activity.sexTv.performClick();
        // List index and stored value differ: item 1 shows "Female" and saves "0", item 0 shows
        // "Male" and saves "1".
        pick(1);
        TestServer.await(() -> "Female".contentEquals(activity.sexTv.getText()));
        assertEquals("0", api.people.profiles.get("me").getString("sex"));
        activity.sexTv.performClick();
        pick(0);
        TestServer.await(() -> "Male".contentEquals(activity.sexTv.getText()));
        assertEquals("1", api.people.profiles.get("me").getString("sex"));
        // opened again, it shows the saved sex
        assertEquals("Male", Robolectric.buildActivity(MyInfoActivity.class).setup().get().sexTv.getText().toString());
    }

    @Test
    public void liftingAMuteStopsTheCountdownOnceTheServerTookIt() throws Exception {
        WKChannelMember member = new WKChannelMember();
        member.channelID = "g1";
        member.channelType = 2;
        member.memberUID = "u2";
        // Muted until 100 seconds from now, in epoch seconds, so the page opens with a running
        // countdown of digits.
        member.forbiddenExpirationTime = System.currentTimeMillis() / 1000 + 100;
        WKIM.getInstance().getChannelMembersManager().save(member);
        UserDetailActivity activity = Robolectric.buildActivity(UserDetailActivity.class,
                new Intent().putExtra("groupNo", "g1").putExtra("uid", "u2")).setup().get();
        UserDetailBinding binding = (UserDetailBinding) UserDetailActivity.bindingOf(activity);
        assertTrue(binding.timerTv.getText().toString().matches("\\d+"));
        binding.timerTv.performClick();
        pick(0);
        TestServer.await(() -> ShadowToast.getTextOfLatestToast() != null);
        // The server does not know u2 yet, so the lift is refused with "member not found" and the
        // countdown keeps running.
        assertEquals("member not found", ShadowToast.getTextOfLatestToast());
        assertNotNull(activity.timerDisposable);

        // Once the member exists on the server, the same two clicks lift the mute: the countdown
        // stops, its text clears and the server's expiry becomes 0.
        JSONObject onServer = api.scan.addMember("g1", "u2", "Bob");
        binding.timerTv.performClick();
        pick(0);
        TestServer.await(() -> activity.timerDisposable == null);
        assertEquals("", binding.timerTv.getText().toString());
        assertEquals(0, onServer.getLongValue("forbidden_expir_time"));
    }
}
