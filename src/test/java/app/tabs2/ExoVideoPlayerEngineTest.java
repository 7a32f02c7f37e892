/*
 * Tests ExoVideoPlayerEngine as the picker's video player and, through another constructor, as the
 * link between a TabLayout and a ViewPager2. Local clips are copied before they are played, and
 * remote paths are fetched over HTTP. Listeners hear ready, error and periodic progress until a
 * seek or a detach stops them. The Preview counters and the play and ticks helpers step the main
 * looper so player callbacks can be counted. The last test drives the wallet screen, whose tabs
 * and pages follow each other both ways.
 */
package app.tabs2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import static stub.api.TestServer.await;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;

import androidx.viewpager2.widget.ViewPager2;

import com.chat.redenvelop.WalletActivity;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ExoPlayerWrapper;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.tabs.TabLayout;
import com.luck.picture.lib.config.SelectorConfig;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnPlayerListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

import app.callback.TabSpec;
import app.media.bridge.PlayerBridge;
import databinding.WalletBinding;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import stub.api.TestServer;

@RunWith(RobolectricTestRunner.class)
public class ExoVideoPlayerEngineTest {
    /** What the picker's preview is told. */
    static final class Preview implements OnPlayerListener, PlayerBridge.ProgressListener {
        /**
         * One counter for each callback the tests read. Loading and end events are ignored.
         */
        int ready, errors, progress;

        @Override public void onPlayerError() { errors++; }
        @Override public void onPlayerReady() { ready++; }
        @Override public void onPlayerLoading() { }
        @Override public void onPlayerEnd() { }
        @Override public void onPlayerProgress(long positionMs) { progress++; }
    }

    /** Runs the main looper and the clock until the condition holds (10 s at most). */
    private static void play(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Each round advances looper time by 50 ms and sleeps 10 ms of real time, giving the
        // player's own threads a chance to run. The loop stops as soon as the condition holds.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }

    private static int ticks(Preview preview, long ms) {
        // Returns how many progress callbacks arrived while looper time advanced by ms.
        int before = preview.progress;
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
        return preview.progress - before;
    }

    @Test
    public void aLocalVideoIsCopiedThenPlayedAndReportsProgressUntilDetached() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ExoVideoPlayerEngine engine = new ExoVideoPlayerEngine();
        PlayerView view = (PlayerView) engine.onCreateVideoPlayer(activity);
        File clip = new File(activity.getCacheDir(), "clip.mp4");
        Files.write(clip.toPath(), new byte[]{1, 2, 3, 4, 5, 6, 7, 8});
        LocalMedia media = new LocalMedia();
        media.setPath(clip.getAbsolutePath());
        media.setMimeType("video/mp4");
        Preview preview = new Preview();
        // The same listener is added twice. The error and ready counts of 1 below show that it is
        // still called once per event.
        engine.addPlayListener(preview);
        engine.addPlayListener(preview);
        // For a local clip the engine first makes a copy. await blocks until media.isOriginal()
        // turns true.
        engine.onStarPlayer(view, media);
        await(media::isOriginal);
        ExoPlayer player = ((ExoPlayerWrapper) view.getPlayer()).player;
        // The player's current item is the copy's file URI, not the clip's, and the copy holds the
        // clip's exact bytes.
        assertEquals(Uri.fromFile(new File(media.getOriginalPath())), player.getCurrentMediaItem().localConfiguration.uri);
        assertArrayEquals(Files.readAllBytes(clip.toPath()), Files.readAllBytes(new File(media.getOriginalPath()).toPath()));
        assertTrue(player.getPlayWhenReady());
        // The bytes are no video: the player fails and the preview is told once.
        play(() -> preview.errors > 0);
        assertEquals(1, preview.errors);

        ((PlayerBridge) engine.holder).onPlaybackStateChanged(Player.STATE_READY);
        assertEquals(1, preview.ready);
        // Four ticks in 1000 ms of looper time, consistent with one progress report about every
        // 250 ms.
        assertEquals(4, ticks(preview, 1000));
        // Progress reports stop during a seek and resume within 600 ms after onEndSeek.
        engine.onStartSeek(view);
        assertEquals(0, ticks(preview, 1000));
        engine.onEndSeek(view);
        assertTrue(ticks(preview, 600) > 0);
        engine.onPause(view);
        assertEquals(false, player.getPlayWhenReady());
        // Detaching clears the view's player and stops progress reports entirely.
        engine.onPlayerDetachedFromWindow(view);
        assertNull(view.getPlayer());
        assertEquals(0, ticks(preview, 1000));
    }

    @Test
    public void aRemoteVideoIsFetchedOverHttpAndLoopsWhenAsked() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            // The server answers with plain text, so the fetch succeeds but playback then fails.
            server.enqueue(new MockResponse().setBody("not a video"));
            server.start();
            // A selector config with isLoopAutoPlay set is queued globally. The finally block
            // destroys the providers, so later tests do not inherit it.
            SelectorConfig loop = new SelectorConfig();
            loop.isLoopAutoPlay = true;
            SelectorProviders.getInstance().addSelectorConfigQueue(loop);
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            ExoVideoPlayerEngine engine = new ExoVideoPlayerEngine();
            PlayerView view = (PlayerView) engine.onCreateVideoPlayer(activity);
            Preview preview = new Preview();
            engine.addPlayListener(preview);
            LocalMedia media = new LocalMedia();
            media.setPath(server.url("/v/clip.mp4").toString());
            engine.onStarPlayer(view, media);
            // The engine requests exactly the media path. takeRequest waits up to 10 seconds for
            // it.
            assertEquals("/v/clip.mp4", server.takeRequest(10, TimeUnit.SECONDS).getPath());
            // Loop auto-play shows up as REPEAT_MODE_ALL on the player.
            assertEquals(Player.REPEAT_MODE_ALL, view.getPlayer().getRepeatMode());
            play(() -> preview.errors > 0);
            // Removing a null listener does not throw.
            engine.removePlayListener(null);
            engine.destroy(view);
            assertNull(view.getPlayer());
        } finally {
            SelectorProviders.getInstance().destroy();
        }
    }

    @Test
    public void walletTabsFollowThePagesBothWaysAndBackCloses() throws Exception {
        TestServer server = new TestServer();
        server.login("ann", 0);
        WalletActivity activity = Robolectric.buildActivity(WalletActivity.class).setup().get();
        WalletBinding binding = (WalletBinding) activity.wkVBinding;
        TabLayout tabs = binding.tabLayout;
        // Three tabs whose titles come from the bill_tab array, in order.
        assertEquals(3, tabs.getTabCount());
        String[] titles = activity.getResources().getStringArray(com.chat.redenvelop.R.array.bill_tab);
        for (int i = 0; i < 3; i++) assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        // Selecting a tab moves the pager, and moving the pager (once the looper runs) selects the
        // tab.
        tabs.getTabAt(2).select();
        assertEquals(2, binding.vp.getCurrentItem());
        binding.vp.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, tabs.getSelectedTabPosition());
        try {
            // Wiring a second engine to the pager that already has an adapter succeeds. A fresh
            // pager without an adapter throws IllegalStateException before fail is reached.
            new ExoVideoPlayerEngine(tabs, binding.vp, new TabSpec(titles, 2)).attach();
            new ExoVideoPlayerEngine(tabs, new ViewPager2(activity), new TabSpec(titles, 2)).attach();
            fail();
        } catch (IllegalStateException e) {
            assertEquals("TabLayoutMediator attached before ViewPager2 has an adapter", e.getMessage());
        }
        // Moves the system clock 30 days ahead; the back button still finishes the activity.
        ShadowSystemClock.advanceBy(Duration.ofDays(30));
        binding.backIv.performClick();
        assertTrue(activity.isFinishing());
        server.server.stop();
    }
}
