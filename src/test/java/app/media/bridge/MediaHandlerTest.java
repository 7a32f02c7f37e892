/*
 * Robolectric tests that drive MediaHandler through several unrelated jobs: applying a server's
 * online-status response to stored settings and friend channels, saving read counts of synced
 * message extras, starting Glide image loads only while the activity is alive, choosing retry
 * delays and fallbacks for ExoPlayer load errors, handing out failed DRM sessions for protected
 * formats, and computing card shadow padding. Most cases use the shared singleton from
 * getInstance. The status test opens the database for uid m1 before it saves any channel, and its
 * later steps reuse the state that the earlier steps left.
 */
package app.media.bridge;

import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.ImageView;

import com.chat.base.config.AppConfig;
import com.chat.base.config.AppConfig2;
import com.chat.uikit.enity.OnlineUserAndDevice;
import com.chat.uikit.enity.PcOnlineResp;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.exoplayer2.FormatWrapper;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;
import com.lorvevan.wukongim.WKIM;
import com.lorvevan.wukongim.db.WKDBHelper;
import com.lorvevan.wukongim.entity.WKChannel;
import com.lorvevan.wukongim.entity.WKMsgExtra;
import com.lorvevan.wukongim.entity.WKSyncExtraMsg;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import drm.DrmSessionHandle;
import fallback.FallbackChoice;
import loaderror.LoadErrorDetails;

@RunWith(RobolectricTestRunner.class)
public class MediaHandlerTest {
    /**
     * Builds a followed, active person channel with lastOffline preset to 50, so the test can tell
     * whether an update touched that field.
     */
    private static WKChannel friend(String uid, int online) {
        WKChannel c = new WKChannel(uid, (byte) 1);
        c.follow = 1;
        c.status = 1;
        c.online = online;
        c.lastOffline = 50;
        return c;
    }

    /**
     * Builds one entry of the server's friend status list; a uid that matches no stored channel
     * shows whether unknown friends are ignored.
     */
    private static OnlineUserAndDevice.FriendOnline status(String uid, int online, long lastOffline) {
        OnlineUserAndDevice.FriendOnline f = new OnlineUserAndDevice.FriendOnline();
        f.uid = uid;
        f.online = online;
        f.last_offline = lastOffline;
        return f;
    }

    @Test
    public void onlineStateGoesToSettingsAndFriendChannels() {
        // The uid is set before the database is opened under the same uid, and the settings keys
        // checked below carry it as a prefix, as in m1_pc_online.
        AppConfig.setUid("m1");
        WKDBHelper.open(RuntimeEnvironment.getApplication(), "m1");
        WKIM.getInstance().getChannelManager().saveOrUpdateChannels(Arrays.asList(friend("a", 0), friend("b", 1)), true);
        // c is stored without the friend() presets yet still gets its lastOffline from the list,
        // so listing updates that stored channel too.
        WKIM.getInstance().getChannelManager().saveOrUpdateChannel(new WKChannel("c", (byte) 1));
        OnlineUserAndDevice device = new OnlineUserAndDevice();
        device.pc = new PcOnlineResp();
        device.pc.online = 1;
        device.pc.mute_of_app = 1;
        // a comes online, c gets lastOffline 7, and x has no stored channel; b is left out of the
        // list.
        device.friends = Arrays.asList(status("a", 1, 0), status("c", 1, 7), status("x", 1, 0));
        MediaHandler.getInstance().onSuccess(device);

        assertEquals(1, AppConfig2.getInstance().getInt("m1_pc_online"));
        assertEquals(1, AppConfig2.getInstance().getInt("m1_mute_of_app"));
        assertEquals(1, WKIM.getInstance().getChannelManager().getChannel("a", (byte) 1).online);
        WKChannel b = WKIM.getInstance().getChannelManager().getChannel("b", (byte) 1);
        // b was online but absent from the list, so it is turned offline while its lastOffline of
        // 50 stays unchanged.
        assertEquals(0, b.online);
        assertEquals(50, b.lastOffline);
        assertEquals(7, WKIM.getInstance().getChannelManager().getChannel("c", (byte) 1).lastOffline);
        // A status for an unknown uid must not create a channel.
        assertNull(WKIM.getInstance().getChannelManager().getChannel("x", (byte) 1));

        // no friends listed: every online friend goes offline
        device.friends = Collections.emptyList();
        // With pc null the stored pc_online value falls to 0 rather than keeping the earlier 1.
        device.pc = null;
        MediaHandler.getInstance().onSuccess(device);
        assertEquals(0, WKIM.getInstance().getChannelManager().getChannel("a", (byte) 1).online);
        assertEquals(0, AppConfig2.getInstance().getInt("m1_pc_online"));

        WKSyncExtraMsg extra = new WKSyncExtraMsg();
        extra.message_id = "m1";
        extra.readed_count = 3;
        // A fresh instance built with 15, rather than the singleton, receives the list of synced
        // extras; readed_count 3 must land as readedCount on the stored row for message m1.
        new MediaHandler(15).onSuccess(Collections.singletonList(extra));
        assertEquals(3, WKDBHelper.query(WKMsgExtra.class, "messageID=?", "m1").get(0).readedCount);
    }

    @Test
    public void pickerImagesLoadOnlyForALiveScreen() {
        // A fully set-up activity counts as alive, so the grid load attaches a Glide target tag to
        // the view; only the tag is checked, not a loaded image.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView grid = new ImageView(activity);
        MediaHandler.getInstance().loadGridImage(activity, "http://127.0.0.1:9/a.png", grid);
        assertNotNull(grid.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag));
        // After finish() the album cover load is skipped entirely, leaving no Glide tag on the new
        // view.
        activity.finish();
        ImageView late = new ImageView(activity);
        MediaHandler.getInstance().loadAlbumCover(activity, "http://127.0.0.1:9/b.png", late);
        assertNull(late.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag));
    }

    @Test
    public void loadErrorRetriesAndFallbacks() {
        IOException http404 = new HttpDataSource.InvalidResponseCodeException(404, null, null,
                Collections.emptyMap(), new com.google.android.exoplayer2.upstream.DataSpec(android.net.Uri.EMPTY), new byte[0]);
        // FallbackOptions counts locations and tracks and how many of each are excluded; with 2
        // locations and none excluded, the choice is type 1 lasting 300000 ms.
        FallbackChoice c = MediaHandler.getFallbackSelection(new LoadErrorHandlingPolicy.FallbackOptions(2, 0, 1, 0),
                new LoadErrorDetails(http404, 1));
        assertEquals(1, c.type);
        assertEquals(300000, c.durationMs);
        // One location leaves nothing to switch to, but 3 tracks with 1 excluded still leave two,
        // so type 2 is chosen.
        assertEquals(2, MediaHandler.getFallbackSelection(new LoadErrorHandlingPolicy.FallbackOptions(1, 0, 3, 1),
                new LoadErrorDetails(http404, 1)).type);
        // One location and one track leave no alternative, so no fallback is returned.
        assertNull(MediaHandler.getFallbackSelection(new LoadErrorHandlingPolicy.FallbackOptions(1, 0, 1, 0),
                new LoadErrorDetails(http404, 1)));
        // A plain IO error is retried after 2000 ms on attempt 3 and after 5000 ms on attempt 9.
        assertEquals(2000, MediaHandler.getRetryDelay(new LoadErrorDetails(new IOException(), 3)));
        assertEquals(5000, MediaHandler.getRetryDelay(new LoadErrorDetails(new IOException(), 9)));
        // A malformed-container parser error gets C.TIME_UNSET, so it is not retried.
        assertEquals(C.TIME_UNSET, MediaHandler.getRetryDelay(new LoadErrorDetails(ParserException.createForMalformedContainer("x", null), 1)));
    }

    @Test
    public void protectedContentGetsAFailedSession() {
        FormatWrapper clear = new FormatWrapper(new Format.Builder().build());
        // Only the format carrying DrmInitData counts as protected.
        FormatWrapper drm = new FormatWrapper(new Format.Builder().setDrmInitData(new DrmInitData()).build());
        assertNull(MediaHandler.getInstance().acquire(null, clear));
        // A protected format gets a session that already holds error code 6001, while a clear
        // format gets no session.
        DrmSessionHandle s = MediaHandler.getInstance().acquire(null, drm);
        assertEquals(6001, s.getError().errorCode);
        // Crypto type 1 marks the protected format and 0 the clear one.
        assertEquals(1, MediaHandler.getInstance().getCryptoType(drm));
        assertEquals(0, MediaHandler.getInstance().getCryptoType(clear));
    }

    @Test
    public void cardShadowPaddingFollowsElevation() {
        androidx.cardview.widget.CardView view = new androidx.cardview.widget.CardView(RuntimeEnvironment.getApplication());
        view.setUseCompatPadding(true);
        view.setPreventCornerOverlap(false);
        // A rounded drawable of radius 8 behind a card that uses compat padding and does not
        // prevent corner overlap.
        card.CardViewHost host = new card.CardViewHost(view, new cardshape.RoundedCardDrawable(0xFFFFFFFF, 8));
        MediaHandler.getInstance().setMaxElevation(host, 4f);
        // With max elevation 4 the padding is 4 on the left and right and 6 on the top and bottom,
        // so the vertical side is 1.5 times the elevation.
        assertEquals(new android.graphics.Rect(4, 6, 4, 6), host.shadowPadding);
        view.setUseCompatPadding(false);
        MediaHandler.getInstance().updatePadding(host);
        // Without compat padding the update zeroes the shadow padding.
        assertEquals(new android.graphics.Rect(), host.shadowPadding);
    }
}
