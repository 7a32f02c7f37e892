/*
 * Exercises ActionClickListener, whose leading int picks the behaviour under test. With 0 it joins
 * a group call from a banner, with 1 it picks a player track, with 2 it downloads an app update,
 * and with 3 it throttles clicks. The last test taps image rows in two adapters and the Forward
 * button of the viewer dialog they open. The forwarded item reaches the handler registered under
 * "forward_message". All views are built on one Robolectric activity, and the main looper is idled
 * where work is posted.
 */
package com.tencent.qcloud.tuikit.tuicallkit.view.component.joiningroupcall;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chat.base.entity.AppVersion;
import com.chat.uikit.enity.WKPinnedMsg;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.ExoPlayerWrapper;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.util.MimeTypes;
import com.lorvevan.wukongim.msgmodel.WKImageContent;
import com.tencent.cloud.tuikit.engine.call.TUICallDefine;
import com.tencent.cloud.tuikit.engine.call.TUICallEngine;
import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import adapter.ImageMessageAdapter;
import adapter.PinnedMessageAdapter;
import common.shared.SharedConstants;
import mediasource.MediaTrackGroup;
import playerui.TrackInfo;
import playerui.TrackListAdapter;
import update.VersionUpdater;

@RunWith(RobolectricTestRunner.class)
public class ActionClickListenerTest {
    /**
     * One Robolectric activity, created and brought through its setup for each test instance,
     * hosts every view and dialog built here.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void bannerJoinsTheGroupCall() {
        // Behaviour 0 gets the banner, the room, the group id and the media type.
        JoinInGroupCallView banner = new JoinInGroupCallView(activity);
        TUICommonDefine.RoomId room = new TUICommonDefine.RoomId();
        room.intRoomId = 42;
        new ActionClickListener(0, banner, room, "g1", TUICallDefine.MediaType.Video).onClick(banner);
        // The engine obtained after the click must already hold the group and the very room object
        // the listener was given, not a copy.
        TUICallEngine engine = TUICallEngine.createInstance(activity);
        assertEquals("g1", engine.groupId);
        assertSame(room, engine.roomId);
        // Joining hides the banner.
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void pickingATrackOverridesItsType() {
        ExoPlayer exo = new ExoPlayer.Builder(activity).build();
        ExoPlayerWrapper player = new ExoPlayerWrapper(exo);
        Format en = new Format.Builder().setSampleMimeType(MimeTypes.AUDIO_AAC).setLanguage("en").build();
        Format fr = new Format.Builder().setSampleMimeType(MimeTypes.AUDIO_AAC).setLanguage("fr").build();
        TrackGroup group = new TrackGroup(en, fr);
        // The track group holds two AAC audio formats, English and French; both are marked with
        // format support 4, and only English is selected.
        Tracks.Group tracks = new Tracks.Group(group, false, new int[]{4, 4}, new boolean[]{true, false});
        PopupWindow settings = new PopupWindow(activity);
        TrackListAdapter list = new TrackListAdapter(new TrackListAdapter.ControlView(settings));
        // Behaviour 1 picks track 1 of the group, the French one; the clicked view is not needed,
        // so null is passed.
        new ActionClickListener(1, list, player, new MediaTrackGroup(group), new TrackInfo(tracks, 1, "French")).onClick(null);
        // The player's selection parameters gain an override for this group that holds only track
        // index 1.
        assertEquals(Arrays.asList(1), exo.getTrackSelectionParameters().overrides.get(group).trackIndices);
        // The adapter records the chosen track's display name.
        assertEquals("French", list.selectedName);
        exo.release();
    }

    @Test
    public void updateButtonDownloadsTheNewVersion() throws Exception {
        // The mock server answers the single request with a fixed body, so the downloaded file can
        // be compared byte for byte.
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody("APK-BYTES"));
            server.start();
            AppVersion v = new AppVersion();
            v.app_version = "2.0";
            v.download_url = server.url("/app.apk").toString();
            ProgressBar bar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
            VersionUpdater updater = new VersionUpdater(activity, bar);
            AlertDialog dialog = new AlertDialog.Builder(activity).setMessage("new").show();
            // Behaviour 2 gets the updater, the version, the dialog and a null last argument.
            new ActionClickListener(2, updater, v, dialog, null).onClick(null);
            // The click dismisses the dialog before the download finishes.
            assertFalse(dialog.isShowing());
            // Polls at most 200 times with 20 ms sleeps, about 4 s, until the updater has either a
            // file or an error.
            for (int i = 0; i < 200 && updater.apk == null && updater.error == null; i++) Thread.sleep(20);
            // Running the main looper's queued tasks applies the progress updates before the bar
            // is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("APK-BYTES", new String(java.nio.file.Files.readAllBytes(updater.apk.toPath())));
            assertEquals(100, bar.getProgress());
            // The updater requested the download url's path from the mock server.
            assertEquals("/app.apk", server.takeRequest().getPath());
        }
    }

    @Test
    public void fastRepeatedClicksAreDropped() {
        View view = new View(activity);
        int[] clicks = {0};
        // Behaviour 3 wraps the inner listener with a 1000 ms window; only the inner listener's
        // calls are counted.
        View.OnClickListener throttled = new ActionClickListener(3, view, 1000, true, (View.OnClickListener) v -> clicks[0]++);
        throttled.onClick(view);
        // The second click falls inside the window and is dropped.
        throttled.onClick(view);
        assertEquals(1, clicks[0]);
        // Advancing the main looper's clock by 1100 ms moves past the 1000 ms window, so the next
        // click is accepted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        throttled.onClick(view);
        assertEquals(2, clicks[0]);
    }

    /**
     * Measures and lays out a RecyclerView at 400 by 800 pixels so that its first row exists as a
     * child view; without layout, getChildAt(0) would return null.
     */
    private static View firstRow(RecyclerView.Adapter<?> adapter, Activity activity) {
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        rv.setAdapter(adapter);
        activity.setContentView(rv);
        rv.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 400, 800);
        return rv.getChildAt(0);
    }

    /**
     * Takes the most recently shown dialog and finds Forward as the second child of the first view
     * under its content root. It checks that the button's text is "Forward", then clicks it and
     * expects the dialog to close.
     */
    private static void tapForward() {
        Dialog viewer = ShadowDialog.getLatestDialog();
        assertTrue(viewer.isShowing());
        ViewGroup root = (ViewGroup) viewer.findViewById(android.R.id.content);
        Button forward = (Button) ((ViewGroup) root.getChildAt(0)).getChildAt(1);
        assertEquals("Forward", forward.getText().toString());
        forward.performClick();
        assertFalse(viewer.isShowing());
    }

    @Test
    public void imageTapsOpenTheViewerWithForward() {
        List<Object> forwarded = new ArrayList<>();
        // The registered handler collects each forwarded parameter in order.
        SharedConstants.INSTANCE.registerMethod("forward_message", p -> forwarded.add(p));
        WKImageContent image = new WKImageContent();
        image.url = "http://127.0.0.1:9/a.png";
        firstRow(new ImageMessageAdapter(new ArrayList<>(Arrays.asList(image))), activity).performClick();
        tapForward();
        // An image row forwards the very content object it was given.
        assertSame(image, forwarded.get(0));

        WKPinnedMsg.MessagesDTO pinned = new WKPinnedMsg.MessagesDTO();
        pinned.payload = new WKPinnedMsg.MessagesDTO.PayloadDTO();
        pinned.payload.url = "http://127.0.0.1:9/b.png";
        pinned.payload.width = 30;
        // A pinned message's image payload is forwarded as a WKImageContent, with width and url
        // copied from the payload.
        firstRow(new PinnedMessageAdapter(new ArrayList<>(Arrays.asList(pinned))), activity).performClick();
        tapForward();
        WKImageContent sent = (WKImageContent) forwarded.get(1);
        assertEquals(30, sent.width);
        assertEquals("http://127.0.0.1:9/b.png", sent.url);
    }
}
