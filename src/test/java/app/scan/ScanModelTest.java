/*
 * Tests how ScanModel handles scanned codes and its friend and member sync calls, against a local
 * ApiServer with scan and people routes. Setup points the base URL, boot info and app config at
 * that server and logs in as me. It also adds a second user u2, stores a company code and web URL,
 * and records the license suffix that every valid code must carry. Scans go either through
 * handleScanResult with a DelegateHandler or through picking a generated QR image in a real scan
 * screen. Results are seen as started activities or toasts after the main looper is pumped.
 */
package app.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONObject;
import com.chat.base.config.AppConfig;
import com.chat.base.config.AppConfig2;
import com.chat.base.entity.WKAPPConfig;
import com.chat.base.racing.models.BootInfo;
import com.chat.uikit.chat.ChatActivity;
import com.chat.uikit.user.UserDetailActivity;
import com.chat.scan.WKScanActivity;
import com.chat.uikit.group.GroupQrActivity;
import com.chat.uikit.user.UserQrActivity;
import com.lorvevan.wukongim.WKIM;
import com.lorvevan.wukongim.entity.WKChannelMember;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.scan.ui.ScanClickListenerTest;
import app.scan2.DelegateHandler;
import app.scanhost.ScanHost;
import common.shared.SharedConstants;
import global.ContextStore;
import stub.api.ApiServer;
import stub.api.PeopleRoutes;
import stub.api.ScanRoutes;

@RunWith(RobolectricTestRunner.class)
public class ScanModelTest {
    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    private final ScanRoutes routes = new ScanRoutes();
    private final ScanModel model = new ScanModel();
    private ApiServer server;
    private String license;

    @Before
    public void start() throws Exception {
        server = new ApiServer(routes, new PeopleRoutes(routes)).start();
        // The base URL is set by invoking initBaseUrl on the shared constants with the server's
        // address.
        SharedConstants.INSTANCE.invoke(server.url(), "initBaseUrl");
        AppConfig.setToken(server.addUser("me", "Me", 0).token);
        AppConfig.setUid("me");
        server.addUser("u2", "U2", 0);
        BootInfo boot = new BootInfo();
        boot.setApiUrl(server.url());
        AppConfig.saveBootInfo(boot);
        WKAPPConfig config = new WKAPPConfig();
        config.defaultCompanyCode = "company-1";
        config.web_url = "http://web.example/";
        AppConfig.saveAppConfig(config);
        license = "?license_id=" + ScanModel.md5Short("company-1");
        WKIM.getInstance().init(activity, "me", "t");
        // ContextStore holds the application weakly for the code under test.
        ContextStore.current.ref = new WeakReference<>(activity.getApplication());
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Pumps the main looper until the condition holds or ten seconds pass; on failure the latest
     * toast becomes the assertion message.
     */
    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).idle();
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), done.getAsBoolean());
    }

    private void scan(String data) {
        model.handleScanResult(activity, data, new DelegateHandler(new ScanHost(null, true, activity), 2));
    }

    @Test
    public void aBusinessCodeForAPageOpensItInTheWebView() {
        JSONObject data = new JSONObject();
        data.put("url", "page/1");
        routes.addCode("abc", "h5", null, data);
        scan("/v1/qrcode/abc" + license);
        waitFor(() -> shadowOf(activity.getApplication()).peekNextStartedActivity() != null);
        assertEquals("http://web.example/page/1", shadowOf(activity.getApplication()).getNextStartedActivity().getStringExtra("url"));
    }

    private static Bitmap shown(ImageView qr) {
        // The QR image loads asynchronously, so the helper waits until the ImageView has a
        // drawable before reading its bitmap.
        waitFor(() -> qr.getDrawable() != null);
        return ((BitmapDrawable) qr.getDrawable()).getBitmap();
    }

    @Test
    public void aUsersCodeScannedBackOpensTheUsersPage() throws Exception {
        UserQrActivity mine = Robolectric.buildActivity(UserQrActivity.class).setup().get();
        Bitmap code = shown(mine.qrIv);
        WKScanActivity scan = Robolectric.buildActivity(WKScanActivity.class).setup().get();
        // Picking the user's own code from the album of a scan screen opens UserDetailActivity for
        // uid me and closes the scan screen.
        ScanClickListenerTest.pick(scan, code);
        waitFor(() -> shadowOf(activity.getApplication()).peekNextStartedActivity() != null);
        Intent user = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(UserDetailActivity.class.getName(), user.getComponent().getClassName());
        assertEquals("me", user.getStringExtra("uid"));
        assertTrue(scan.isFinishing());
    }

    @Test
    public void aGroupsCodeOpensTheChatOnlyForAMember() throws Exception {
        GroupQrActivity notMine = Robolectric.buildActivity(GroupQrActivity.class, new Intent().putExtra("group_no", "g1")).setup().get();
        // Before me joins g1 the group code is refused, so the toast appears and no bitmap is
        // made.
        waitFor(() -> "not a member of the group".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(notMine.qrBitmap);
        routes.addMember("g1", "me", "Me");
        GroupQrActivity group = Robolectric.buildActivity(GroupQrActivity.class, new Intent().putExtra("group_no", "g1")).setup().get();
        Bitmap code = shown(group.qrIv);
        WKChannelMember me = new WKChannelMember();
        me.channelID = "g1";
        me.channelType = 2;
        me.memberUID = "me";
        // Saving me as a local member of channel g1 with type 2 lets the scanned group code open
        // the chat.
        WKIM.getInstance().getChannelMembersManager().save(me);
        WKScanActivity scan = Robolectric.buildActivity(WKScanActivity.class).setup().get();
        ScanClickListenerTest.pick(scan, code);
        waitFor(() -> shadowOf(activity.getApplication()).peekNextStartedActivity() != null);
        Intent chat = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("g1", chat.getStringExtra("channelId"));
        assertTrue(scan.isFinishing());
        // Marking the local member deleted makes the same code show the removed-from-group toast
        // and start nothing.
        me.isDeleted = 1;
        WKIM.getInstance().getChannelMembersManager().save(me);
        WKScanActivity again = Robolectric.buildActivity(WKScanActivity.class).setup().get();
        ScanClickListenerTest.pick(again, code);
        waitFor(() -> activity.getString(com.chat.scan.R.string.scan_remove_group).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
    }

    @Test
    public void codesOfAnotherLicenseOrHostAreRefused() {
        routes.addCode("abc", "h5", null, new JSONObject());
        String invalid = activity.getString(com.chat.scan.R.string.invalide_qr);
        // Each case gets the invalid code toast even though code abc exists: a different license
        // id, a path carrying a host, and a path with a parent segment.
        for (String data : new String[]{"/v1/qrcode/abc?license_id=other", "//evil.example/v1/qrcode/abc" + license,
                "/v1/qrcode/../abc" + license}) {
            // The toast is reset for each case, so a toast left from an earlier case cannot pass
            // the check.
            ShadowToast.reset();
            scan(data);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(data, invalid, ShadowToast.getTextOfLatestToast());
        }
        assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
    }

    @Test
    public void friendRequestAndSyncsKeepTheirVersions() {
        int[] code = {0};
        // The callback gets the response code, and the server records the request with from_uid
        // me.
        model.applyFriend("u2", "vc", "hello", (c, m) -> code[0] = c);
        waitFor(() -> code[0] == 200);
        assertEquals("me", routes.applies.get(0).getString("from_uid"));
        routes.addFriend("me", "f1", "F1");
        routes.addFriend("me", "f2", "F2");
        List<Object> got = new ArrayList<>();
        model.syncFriends((c, m, friends) -> got.addAll(friends));
        waitFor(() -> got.size() == 2);
        // After two friends are synced, the stored sync version equals the version of the last
        // friend in the server's list.
        long version = AppConfig2.getInstance().preferences.getLong("me_friend_sync_version", 0);
        assertEquals(routes.friends.get("me").get(1).getLongValue("version"), version);
        routes.addMember("g2", "m1", "M1");
        code[0] = 0;
        // A member sync stores the server's members locally, so m1's name M1 can be read from the
        // channel member manager.
        model.syncGroupMembers("g2", (c, m) -> code[0] = c);
        waitFor(() -> code[0] == 200);
        assertEquals("M1", WKIM.getInstance().getChannelMembersManager().getMember("g2", (byte) 2, "m1").memberName);
    }
}
