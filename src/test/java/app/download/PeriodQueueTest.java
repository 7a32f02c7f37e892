/*
 * Builds a real ExoPlayer on a two-second SilenceMediaSource, wraps it in PlaybackAnalytics, and
 * sends the analytics a queue update through PeriodQueue. The update holds one period id from the
 * player's timeline and one whose uid is not in it. The test checks that the tracker records the
 * playing period and keeps only the known period in its status map.
 */
package app.download;

import static org.junit.Assert.*;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerWrapper;
import com.google.android.exoplayer2.PeriodQueue;
import com.google.android.exoplayer2.source.SilenceMediaSource;
import com.google.common.collect.ImmutableMap;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.analytics.PlaybackAnalytics;
import app.chat.core.MediaPeriodId;
import stub.api.TestServer;

/** A player's analytics keep its queue of periods and the timeline each belongs to (DownloadManager as period tracker). */
@RunWith(RobolectricTestRunner.class)
public class PeriodQueueTest {
    @Test
    public void theQueueUpdateFindsThePlayingPeriodAndDropsUnknownOnes() throws Exception {
        ExoPlayer exo = new ExoPlayer.Builder(RuntimeEnvironment.getApplication()).build();
        // SilenceMediaSource takes its duration in microseconds, so 2,000,000 is two seconds.
        exo.setMediaSource(new SilenceMediaSource(2_000_000));
        exo.prepare();
        // Period uids exist only once the prepared player has a non-empty timeline.
        TestServer.await(() -> !exo.getCurrentTimeline().isEmpty());
        PlaybackAnalytics analytics = new PlaybackAnalytics(new ExoPlayerWrapper(exo));
        MediaPeriodId playing = new MediaPeriodId(exo.getCurrentTimeline().getUidOfPeriod(0), 0);
        MediaPeriodId gone = new MediaPeriodId("removed", 1);

        // The update is delivered through a main-looper handler, so the tracker is set later and
        // the next line waits for rootFolder.
        new PeriodQueue(analytics).notifyQueueUpdate(new Handler(Looper.getMainLooper()), Arrays.asList(playing, gone), playing);
        TestServer.await(() -> analytics.periodTracker.rootFolder != null);

        DownloadManager tracker = analytics.periodTracker;
        assertSame(playing, tracker.rootFolder);
        assertSame(playing, tracker.context);
        // Only the playing period remains; "removed" is dropped because its uid is not in the
        // timeline.
        assertEquals(Collections.singleton(playing), ((ImmutableMap) tracker.statusMap).keySet());
        // Releases the player so its threads do not outlive the test.
        exo.release();
    }
}
