/*
 * Taps red packet and voice message rows against TestServer with files served from FileRoutes, and
 * checks the dialogs, activities, toasts and playback that result. The instant-message client is
 * started as "bob" before each test. The shared playback session and the server are stopped
 * afterwards, so no state carries into the next test.
 */
package chat.message.action;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stub.api.TestServer.await;
import static stub.api.TestServer.body;
import static stub.api.TestServer.call;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chat.base.base.WKBaseModel;
import com.chat.base.config.AppConfig;
import com.chat.redenvelop.R;
import com.chat.redenvelop.RedEnvelopApplication;
import com.chat.redenvelop.RedEnvelopeDetailActivity;
import com.chat.redenvelop.model.EnvelopeDetail;
import com.chat.redenvelop.model.RedEnvelopContent;
import com.chat.redenvelop.model.SendEnvelopeResult;
import com.chat.redenvelop.pop.RedEnvelopePop;
import com.lorvevan.wukongim.WKIM;
import com.lorvevan.wukongim.entity.WKMsg;
import com.lorvevan.wukongim.manager.MsgManager;
import com.lorvevan.wukongim.msgmodel.WKMessageContent;
import com.lorvevan.wukongim.msgmodel.WKVoiceContent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;

import app.redpacket.RedPacketApi;
import chatitem.ChatMessage;
import msgitem.RedEnvelopeMsgRegistry;
import playback.Session;
import stub.api.FileRoutes;
import stub.api.TestServer;
import voice.VoiceMessagePresenter;

@RunWith(RobolectricTestRunner.class)
public class MessageClickListenerTest {
    /**
     * Files keyed by path, which the test server hands out for download URLs.
     */
    private final FileRoutes files = new FileRoutes();
    private TestServer server;
    private Activity activity;
    private ViewGroup parent;

    @Before
    public void setUp() throws Exception {
        server = new TestServer(files);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        parent = new FrameLayout(activity);
        WKIM.getInstance().init(activity, "bob", "t");
    }

    @After
    public void tearDown() {
        // Session.player is static and would otherwise keep playing into the next test.
        Session.player.stop();
        server.server.stop();
    }

    /**
     * Wraps content in a message whose sender is the same as its channel id.
     */
    private static ChatMessage message(String no, String channel, int channelType, WKMessageContent content) {
        WKMsg msg = new WKMsg();
        msg.clientMsgNO = no;
        msg.channelID = channel;
        msg.channelType = (byte) channelType;
        msg.fromUID = channel;
        msg.baseContentMsgModel = content;
        return new ChatMessage(msg);
    }

    @Test
    public void tapOnARedPacketFetchesItAndOpensItOrItsDetail() throws Exception {
        RedPacketApi api = WKBaseModel.createService(RedPacketApi.class);
        // The sender needs a pay password that matches the one given in the send request.
        server.login("ann", 1_000).payPassword = "123456";
        // ann sends a lucky split of 300 among 2 into group g1, and the new packet id is kept.
        String id = ((SendEnvelopeResult) call(api.sendEnvelope(body("type", "LUCKY_SPLIT", "total_amount", 300,
                "count", 2, "channel_id", "g1", "channel_type", 2, "greeting", "hi", "pay_password", "123456"))).value).packet_id;
        // bob logs back in, so he is the one who opens the packet.
        server.login("bob", 0);
        RedEnvelopApplication.getInstance().init(activity);
        // Type 19 content is decoded from JSON that holds the packet id and greeting.
        WKMessageContent content = MsgManager.getInstance().decode(19, "{\"packet\":{\"packet_id\":\"" + id + "\",\"greeting\":\"hi\"}}");
        View row = RedEnvelopeMsgRegistry.INSTANCE.getProvider(19).createView(parent, message("m1", "g1", 2, content));
        assertEquals("hi", ((TextView) row.findViewById(R.id.redDetailTv)).getText().toString());

        row.performClick();
        row.performClick(); // a second tap while the packet is fetched is ignored
        await(() -> ShadowDialog.getLatestDialog() != null);
        // Only one dialog opens despite the two taps.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        View pop = ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(id, ((RedEnvelopePop) pop).packet.packetId);

        // bob claims through the API, so the next tap finds the packet already claimed and opens
        // its detail.
        call(api.claimEnvelope(body("packet_id", id)));
        row.performClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(RedEnvelopeDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail passed to the activity lists the single claim.
        assertEquals(1, ((EnvelopeDetail) detail.getSerializableExtra("detail")).claims.size());
        // A claimed packet's icon is dimmed to half alpha.
        assertEquals(0.5f, row.findViewById(R.id.redIconIv).getAlpha(), 0);

        // Content with no packet can't be fetched, so a tap shows the data error toast.
        View broken = new RedEnvelopeContentHandler().createView(parent, message("m2", "g1", 2, new RedEnvelopContent()));
        broken.performClick();
        assertEquals(activity.getString(R.string.param_data_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tapOnAVoiceDownloadsThenPlaysItPausesItOrPlaysAnotherFromTheCache() throws Exception {
        byte[] sound = {1, 2, 3, 4};
        // The server serves these bytes at voice/m1.amr, the path inside the message URL.
        files.files.put("voice/m1.amr", sound);
        WKVoiceContent voice = new WKVoiceContent();
        voice.url = "file/preview/voice/m1.amr";
        // Cached voice files are kept under the cache dir, then the channel type (1), then the
        // channel ("ann").
        String dir = AppConfig.voiceCacheDir + "1/ann/";
        for (String no : new String[]{"m1", "m2"}) {
            // Robolectric's MediaPlayer only prepares sources it has media info for, here 1000 ms
            // each.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(dir + no + ".amr"), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        VoiceMessagePresenter presenter = new VoiceMessagePresenter();
        ViewGroup first = (ViewGroup) presenter.createView(parent, message("m1", "ann", 1, voice));

        // The file isn't cached yet, so the first tap downloads it before playing.
        first.performClick();
        await(() -> "m1".equals(Session.player.currentMsgNo));
        assertArrayEquals(sound, Files.readAllBytes(new File(dir + "m1.amr").toPath()));
        // After the download, the content points at the cached copy.
        assertEquals(dir + "m1.amr", voice.localPath);
        assertTrue(Session.player.mediaPlayer.isPlaying());
        // Child 1 is the row's playing indicator.
        assertTrue(first.getChildAt(1).isSelected());

        // Tapping the playing message pauses it, and tapping again resumes it.
        first.performClick();
        assertFalse(Session.player.mediaPlayer.isPlaying());
        first.performClick();
        assertTrue(Session.player.mediaPlayer.isPlaying());

        // m2 is cached beforehand, so its tap plays with no download and no waiting.
        Files.write(new File(dir + "m2.amr").toPath(), sound);
        ViewGroup second = (ViewGroup) presenter.createView(parent, message("m2", "ann", 1, new WKVoiceContent()));
        second.performClick();
        assertEquals("m2", Session.player.currentMsgNo);
        assertTrue(second.getChildAt(1).isSelected());
        // Starting another message clears the first row's indicator.
        assertFalse(first.getChildAt(1).isSelected());
    }
}
