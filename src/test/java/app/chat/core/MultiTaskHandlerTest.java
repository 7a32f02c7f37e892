/*
 * Drives MultiTaskHandler, which the tests build with different int codes; each code selects a
 * different behaviour of its entry points. The tests cover user-limit and config sync, boot info
 * that leads the IM to connect, message menu actions sent to the server, the chat toolbar's
 * hold-to-talk recording, player state rebuilt from bundles, and a set of smaller app actions.
 * Most tests run inside a ChatEnv, which supplies an open chat, the IM connection and stub routes
 * that record reports, deletions and offsets. listen collects the payloads of a named shared event
 * so a test can count its notifications.
 */
package app.chat.core;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.ChatEnv.until;

import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.InsetsWrapper;

import com.chat.base.config.AppConfig;
import com.chat.base.config.AppConfig2;
import com.chat.base.entity.UserLimit;
import com.chat.base.entity.UserLimitInfo;
import com.chat.base.entity.WKAPPConfig;
import com.chat.base.racing.models.BootInfo;
import com.chat.base.racing.models.OssInfo;
import com.chat.uikit.R;
import com.chat.uikit.chat.ChatActivity;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.FormatWrapper;
import com.lorvevan.wukongim.WKIM;
import com.lorvevan.wukongim.db.WKDBHelper;
import com.lorvevan.wukongim.entity.WKChannel;
import com.lorvevan.wukongim.entity.WKMsg;
import com.lorvevan.wukongim.message.WKConnection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.ads.AdGroupInfo;
import app.ads.AdPlaybackInfo;
import app.module.EnabledResult;
import app.module.RedEnvelopeManager;
import app.module.ToolbarMenu;
import app.module.TransferData;
import app.module.TransferRecord;
import app.sound.AppSounds;
import common.shared.SharedConstants;
import mediasource.MediaTrackGroup;
import testsupport.ChatEnv;

@RunWith(RobolectricTestRunner.class)
public class MultiTaskHandlerTest {
    /**
     * Registers a collector for the named event with the shared registry; each payload is appended
     * to the returned list as it arrives.
     */
    private static List<Object> listen(String event) {
        List<Object> got = new ArrayList<>();
        SharedConstants.INSTANCE.registerMethod(event, o -> got.add(o));
        return got;
    }

    @Test
    public void theSyncStoresUserLimitsAndConfigAndTellsTheChat() throws Exception {
        // Clearing preferences makes the stored account count start at 0 for the first assertion.
        AppConfig2.getInstance().preferences.edit().clear().commit();
        try (ChatEnv env = new ChatEnv()) {
            ChatActivity chat = ChatEnv.chat("u2", 1);
            List<Object> accounts = listen("update_user_account_count");
            UserLimitInfo info = new UserLimitInfo();
            info.limit = new UserLimit();
            info.limit.groupActivityRemind = 0;
            info.account_count = 5;
            // A 500 result stores nothing, so the count stays 0. Only the 200 call stores 5 and
            // fires exactly one account-count event.
            new MultiTaskHandler(12).onUserLimitInfo(500, info);
            assertEquals(0, AppConfig.getUserLimitInfo().account_count);
            new MultiTaskHandler(12).onUserLimitInfo(200, info);
            assertEquals(5, AppConfig.getUserLimitInfo().account_count);
            assertEquals(1, accounts.size());
            // groupActivityRemind 0 turns the group notice flag off and is copied into the open
            // chat's limit. The later call, from a handler built with code 3, sets it to 1 and
            // turns the flag back on.
            assertFalse(WKIM.getInstance().isShowGroupNotice);
            assertEquals(Integer.valueOf(0), chat.userLimit.groupActivityRemind);
            info.limit.groupActivityRemind = 1;
            new MultiTaskHandler(3).onUserLimitInfo(200, info);
            assertTrue(WKIM.getInstance().isShowGroupNotice);

            List<Object> configs = listen("update_config");
            WKAPPConfig config = new WKAPPConfig();
            new MultiTaskHandler(11).onConfigUpdated(200, "", config);
            // The very config object, not a copy, reaches the red-envelope manager, and one
            // update_config event fires.
            assertSame(config, RedEnvelopeManager.INSTANCE.appConfig);
            assertEquals(1, configs.size());
        }
    }

    @Test
    public void aRacedNodeIsStoredAndTheImConnectsToIt() throws Exception {
        try (ChatEnv env = new ChatEnv()) {
            ChatEnv.conn().addOnGetIpAndPortListener(back -> {
                String[] tcp = AppConfig.getBootInfo().getTcpAddress().split(":");
                back.onGetSocketIpAndPort(tcp[0], Integer.parseInt(tcp[1]));
            });
            // the session's own connection is dropped first, so only the raced node's can be seen below
            ChatEnv.conn().disconnect(false);
            until(() -> ChatEnv.conn().getStatus() == WKConnection.IDLE);
            // Clears any stored boot info so the next assertion can show whether anything gets
            // stored.
            AppConfig.saveBootInfo(null);
            BootInfo boot = new BootInfo();
            boot.setOssInfo(new OssInfo());
            boot.setApiUrl(env.api.url());
            new MultiTaskHandler(0).onBootInfo(boot);
            // Boot info without a tcp address must not be stored.
            assertNull(AppConfig.getBootInfo());
            boot.setTcpAddress("127.0.0.1:" + env.im.port());
            // Once the tcp address is set the boot info is stored, and the address listener above
            // lets the IM connect to the stub IM port.
            new MultiTaskHandler(0).onBootInfo(boot);
            assertEquals("127.0.0.1:" + env.im.port(), AppConfig.getBootInfo().getTcpAddress());
            until(() -> ChatEnv.conn().getStatus() == WKConnection.CONNECTED);
        }
    }

    /**
     * Saves a message in the local database for channel u2 with client number c- plus the id, such
     * as c-m2, and returns it.
     */
    private static WKMsg stored(String id, int seq) {
        WKMsg m = new WKMsg();
        m.messageID = id;
        m.clientMsgNO = "c-" + id;
        m.channelID = "u2";
        m.channelType = 1;
        m.messageSeq = seq;
        WKDBHelper.save(m);
        return m;
    }

    @Test
    public void messageMenuActionsReachTheServer() throws Exception {
        try (ChatEnv env = new ChatEnv()) {
            TransferData report = new TransferData();
            report.messageId = "m1";
            report.reason = "spam";
            report.channelId = "u2";
            report.channelType = 1;
            new MultiTaskHandler(23).invoke(report);
            // The toast appears only after the report request finishes, hence the wait; the stub
            // records the reason and message id under the field names checked below.
            until(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("reported", ShadowToast.getTextOfLatestToast());
            assertEquals("spam", env.routes.reports.get(0).getString("reason"));
            assertEquals("m1", env.routes.reports.get(0).getString("message_id"));

            WKMsg first = stored("m1", 4);
            stored("m2", 9);
            stored("m3", 11);
            // Code 24 deletes by message object and code 26 by client message number. An unknown
            // number deletes nothing, so exactly two deletions reach the server, me/m1 and me/m2,
            // and only m3 stays local.
            new MultiTaskHandler(24).invoke(first);
            new MultiTaskHandler(26).invoke("c-m2");
            new MultiTaskHandler(26).invoke("no-such-message");
            until(() -> env.routes.deleted.size() == 2);
            assertEquals(List.of("m3"), List.of(WKIM.getInstance().getMsgManager().getAll().get(0).messageID));
            assertTrue(env.routes.deleted.containsAll(List.of("me/m1", "me/m2")));

            // Code 25 clears the channel. The offset sent for me/1/u2 is 11, the highest stored
            // seq, and the local messages are gone.
            new MultiTaskHandler(25).invoke(new WKChannel("u2", (byte) 1));
            until(() -> !env.routes.offsets.isEmpty());
            assertEquals(Long.valueOf(11), env.routes.offsets.get("me/1/u2"));
            assertTrue(WKIM.getInstance().getMsgManager().getAll().isEmpty());
        }
    }

    private static void touch(View v, int action) {
        // A single-pointer event at (10, 10) with down time 0 and no meta state, dispatched
        // straight to the view.
        v.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 10, 10, 0));
    }

    @Test
    public void chatToolbarHoldToTalkSendsAVoiceMessage() throws Exception {
        try (ChatEnv env = new ChatEnv()) {
            ChatActivity chat = ChatEnv.chat("u2", 1);
            // Code 17 yields the card toolbar entry and code 19 the voice entry, each built for
            // the open chat.
            ToolbarMenu card = (ToolbarMenu) new MultiTaskHandler(17).invoke(chat);
            assertEquals("wk_chat_toolbar_card", card.sid);
            ToolbarMenu voice = (ToolbarMenu) new MultiTaskHandler(19).invoke(chat);
            assertEquals("wk_chat_toolbar_voice", voice.sid);
            View button = voice.view.findViewById(R.id.ivRecording);
            touch(button, MotionEvent.ACTION_DOWN);
            // Pressing the record button switches the tip to the release hint.
            assertEquals("Release to send", ((android.widget.TextView) voice.view.findViewById(R.id.record_tips)).getText().toString());
            // a touch shorter than a second sends nothing
            touch(button, MotionEvent.ACTION_UP);
            assertTrue(WKIM.getInstance().getMsgManager().getAll().isEmpty());
            touch(button, MotionEvent.ACTION_DOWN);
            // The sleep advances wall time and idleFor advances the paused main looper's clock, so
            // both clocks see a hold longer than a second. The message that follows has type 4, is
            // sent to u2, and its content carries timeTrad 1.
            Thread.sleep(1100);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
            touch(button, MotionEvent.ACTION_UP);
            WKMsg sent = WKIM.getInstance().getMsgManager().getAll().get(0);
            assertEquals(4, sent.type);
            assertEquals("u2", sent.channelID);
            assertTrue(sent.content.contains("\"timeTrad\":1"));
        }
    }

    @Test
    public void playerStateComesBackFromItsBundle() {
        FormatWrapper format = new FormatWrapper(new Format.Builder().setId("v1").setSampleMimeType("video/avc").build());
        // Round-trips through toBundle and CREATOR; the group id and the format's mime type
        // survive, and an empty bundle gives an empty group list rather than failing.
        MediaTrackGroupArray array = (MediaTrackGroupArray) MediaTrackGroupArray.CREATOR.create(
                new MediaTrackGroupArray(new MediaTrackGroup("g", format)).toBundle());
        assertEquals("g", array.groups.get(0).trackGroup.id);
        assertEquals("video/avc", array.groups.get(0).formats[0].sampleMimeType);
        assertEquals(0, ((MediaTrackGroupArray) MediaTrackGroupArray.CREATOR.create(new android.os.Bundle())).groups.size());

        AdGroupInfo group = new AdGroupInfo(1000, 2, 2, new int[]{1, 0}, new Uri[]{Uri.parse("ad://1"), Uri.parse("ad://2")},
                new long[]{5, 6}, 7, true);
        // After the bundle round trip the content duration of 900 and the removed-group count of 1
        // come back. So do the group's second uri, its durations and its server-side flag.
        AdPlaybackInfo ads = (AdPlaybackInfo) AdPlaybackInfo.CREATOR.create(new AdPlaybackInfo(new AdGroupInfo[]{group}, 3, 900, 1).toBundle());
        assertEquals(900, ads.contentDurationUs);
        assertEquals(1, ads.removedAdGroupCount);
        AdGroupInfo back = ads.adGroups[0];
        assertEquals(Uri.parse("ad://2"), back.uris[1]);
        assertArrayEquals(new long[]{5, 6}, back.durationsUs);
        assertTrue(back.isServerSideInserted);
    }

    @Test
    public void appActionsAndSwitches() {
        // the new-message sound is loaded once
        new MultiTaskHandler(9).invoke(null);
        // A nonzero sound id marks a loaded sound, and the second invoke must keep the same id
        // rather than load the sound again.
        int sound = AppSounds.soundPlayer.soundId;
        assertNotEquals(0, sound);
        new MultiTaskHandler(9).invoke(null);
        assertEquals(sound, AppSounds.soundPlayer.soundId);

        List<Object> transfers = listen("transfer_record");
        TransferRecord record = new TransferRecord();
        // With no id the record is not published. Once the id is set to t1 the same object is
        // published exactly once.
        new MultiTaskHandler(21).invoke(record);
        record.id = "t1";
        new MultiTaskHandler(21).invoke(record);
        assertEquals(List.of(record), transfers);

        com.chat.base.config.AppConfig2.getInstance().putInt("wk_badge_count", 5);
        // Code 16 resets the stored badge count from 5 to 0.
        new MultiTaskHandler(16).invoke(null);
        assertEquals(0, com.chat.base.config.AppConfig2.getInstance().getInt("wk_badge_count"));
        // Code 20 returns a popup builder whose listener is a keyboard click listener, code 22
        // reports enabled, and code 28 returns null.
        assertTrue(((app.widget.PopupBuilder) new MultiTaskHandler(20).invoke(RuntimeEnvironment.getApplication())).listener instanceof keyboard.KeyboardClickListener);
        assertTrue(((EnabledResult) new MultiTaskHandler(22).invoke(null)).enabled);
        assertNull(new MultiTaskHandler(28).invoke(null));

        View view = new View(RuntimeEnvironment.getApplication());
        InsetsWrapper insets = new InsetsWrapper(new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(1, 2, 3, 4)).build());
        // Code 7 pads the view with the system-bar insets, putting 1, 2, 3 and 4 on the left, top,
        // right and bottom, and returns the same insets object.
        assertSame(insets, new MultiTaskHandler(7).onApplyInsets(view, insets));
        assertEquals(new Rect(1, 2, 3, 4), new Rect(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom()));
    }
}
