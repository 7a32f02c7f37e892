/*
 * Tests the player's base media source in two areas. The first is how several callers share one
 * preparation, one timeline and one release, which Source makes visible by recording each
 * lifecycle hook that runs. The second is how the source's event dispatchers deliver load, format
 * and DRM events to each registered listener on that listener's own handler thread. Recorder turns
 * every event into a string of its details, window index, period uid and arrival thread name, so
 * order and thread can both be checked with plain list equality.
 */
package app.chat.core;

import static org.junit.Assert.*;

import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.analytics.PlayerId;
import com.google.android.exoplayer2.MediaItemWrapper;
import com.google.android.exoplayer2.TimelineWrapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.drm.DrmListenerEntry;
import app.drm.ErrorListener;
import app.media.MediaDispatcher;
import app.upstream.BufferAllocator;
import app.upstream.TransferMonitor;
import drm.DrmEventListener;
import stub.api.TestServer;

/** The player's media source plumbing: callers of a source, and the events of its periods. */
@RunWith(RobolectricTestRunner.class)
public class BaseMediaSourceTest {
    /**
     * Appends the name of each lifecycle hook to calls. Periods and the media item are not
     * exercised here, so those methods return null or the empty item.
     */
    static final class Source extends BaseMediaSource {
        final List<String> calls = new ArrayList<>();

        @Override public MediaItemWrapper getMediaItem() { return MediaItemWrapper.EMPTY; }
        @Override public void maybeThrowSourceInfoRefreshError() {}
        @Override public void prepareSourceInternal(TransferMonitor monitor) { calls.add("prepare"); }
        @Override public void releaseSourceInternal() { calls.add("release"); }
        @Override public SourcePeriod createPeriod(MediaPeriodId id, BufferAllocator allocator, long startUs) { return null; }
        @Override public void releasePeriod(SourcePeriod period) {}
        @Override public void onEnabledInternal() { calls.add("enable"); }
        @Override public void onDisabled() { calls.add("disable"); }
    }

    /** Records each event with the window index, period and thread it came with. */
    static final class Recorder implements MediaEventListener, DrmEventListener {
        /**
         * Copy-on-write because records are appended from the main and playback threads while the
         * test thread reads the list.
         */
        final List<String> events = new CopyOnWriteArrayList<>();

        void add(String name, int window, MediaPeriodId id) {
            // For example, a completed load of 4096 bytes for period p1 at window 0 on thread
            // playback is stored as "completed 4096 0 p1 playback".
            events.add(name + " " + window + " " + id.periodUid + " " + Thread.currentThread().getName());
        }

        @Override public void onLoadStarted(int w, MediaPeriodId id, LoadEventInfo info, MediaLoadData data) { add("started " + data.mediaEndTimeMs, w, id); }
        @Override public void onLoadCompleted(int w, MediaPeriodId id, LoadEventInfo info, MediaLoadData data) { add("completed " + info.bytesLoaded, w, id); }
        @Override public void onLoadCanceled(int w, MediaPeriodId id, LoadEventInfo info, MediaLoadData data) { add("canceled", w, id); }
        @Override public void onLoadError(int w, MediaPeriodId id, LoadEventInfo info, MediaLoadData data, IOException e, boolean c) { add("error " + e.getMessage(), w, id); }
        @Override public void onUpstreamDiscarded(int w, MediaPeriodId id, MediaLoadData data) { add("discarded", w, id); }
        @Override public void onDownstreamFormatChanged(int w, MediaPeriodId id, MediaLoadData data) { add("format " + data.trackType + " " + data.mediaStartTimeMs, w, id); }
        @Override public void onDrmSessionManagerError(int w, MediaPeriodId id, Exception e) { add("drm " + e.getMessage(), w, id); }
        @Override public void onDrmKeysLoaded(int w, MediaPeriodId id) {}
        @Override public void onDrmKeysRemoved(int w, MediaPeriodId id) {}
        @Override public void onDrmKeysRestored(int w, MediaPeriodId id) {}
        @Override public void onRemovedFromList(int w, MediaPeriodId id, int state) {}
    }

    @Test
    public void callersSharePreparationTheTimelineAndRelease() {
        Source source = new Source();
        List<String> refreshed = new ArrayList<>();
        SourceCaller a = (s, t) -> refreshed.add("a"), b = (s, t) -> refreshed.add("b"), c = (s, t) -> refreshed.add("c");
        // Only the first prepareSource may run prepareSourceInternal; the single "prepare" in the
        // expected calls shows that the second caller joins the existing preparation.
        source.prepareSource(a, null, PlayerId.UNSET);
        source.prepareSource(b, null, PlayerId.UNSET);
        TimelineWrapper timeline = new TimelineWrapper(Timeline.EMPTY);
        // a and b are both told of the timeline now, in the order they were prepared.
        source.refreshSourceInfo(timeline);
        // a caller that comes after the timeline gets it at once
        source.prepareSource(c, null, PlayerId.UNSET);
        assertEquals(Arrays.asList("a", "b", "c"), refreshed);

        source.releaseCaller(a);
        source.releaseCaller(c);
        source.enableCaller(b);
        source.releaseSource(b);
        source.releaseSource(c);
        source.releaseSource(a);
        // The expected hooks are one prepare for all three callers, a disable after a and c are
        // released, an enable when b is enabled, a disable when b is released, and a single
        // release only once the last of the three callers has gone.
        assertEquals(Arrays.asList("prepare", "disable", "enable", "disable", "release"), source.calls);
        // After the final release the source keeps neither a looper nor a timeline.
        assertNull(source.looper);
        assertNull(source.timeline);
    }

    @Test
    public void periodEventsReachEachListenerOnItsOwnThread() throws Exception {
        Source source = new Source();
        HandlerThread playback = new HandlerThread("playback");
        playback.start();
        Recorder onMain = new Recorder(), onPlayback = new Recorder();
        // Adds to the dispatcher's listener list directly, through a raw type, so each entry can
        // be bound to a chosen handler: one on the main looper and one on the playback thread.
        CopyOnWriteArrayList listeners = (CopyOnWriteArrayList) source.eventDispatcher.target;
        listeners.add(new ListenerEntry(new Handler(Looper.getMainLooper()), onMain));
        listeners.add(new ListenerEntry(new Handler(playback.getLooper()), onPlayback));
        MediaDispatcher events = source.createEventDispatcher(new MediaPeriodId("p1", 4));
        // The last argument is reported by the completed event as bytesLoaded, which is why
        // "completed 4096" appears in the expected list.
        LoadEventInfo info = new LoadEventInfo(1, Uri.parse("http://media/1"), 0, 5, 4096);

        // Track type 2 at 3,000,000 us is recorded as "format 2 3000", so times are converted from
        // microseconds to milliseconds; the load events likewise report 2,000,000 us as 2000.
        events.notifyEvent(2, null, 0, null, 3_000_000);
        events.notifyLoadStarted(info, 1, 2, null, 0, null, 0, 2_000_000);
        events.notifyLoadCompleted(info, 1, 2, null, 0, null, 0, 2_000_000);
        events.notifyLoadErrorSimple(info, 1, new IOException("reset"), false);
        events.notifyLoadCancelled(info, 1, 2, null, 0, null, 0, 2_000_000);
        events.emitDownstreamEvent(new MediaLoadData(1, 2, null, 0, null, 0, 0));
        // Waits until all six events have reached the playback recorder, which receives them on
        // another thread.
        TestServer.await(() -> onPlayback.events.size() == 6);

        // T stands in place of each recorder's thread name, so one expected list proves that
        // main-handler events ran on the test thread and the others ran on playback.
        List<String> expected = Arrays.asList("format 2 3000 0 p1 T", "started 2000 0 p1 T", "completed 4096 0 p1 T",
                "error reset 0 p1 T", "canceled 0 p1 T", "discarded 0 p1 T");
        assertEquals(expected, names(onMain.events, Thread.currentThread().getName()));
        assertEquals(expected, names(onPlayback.events, "playback"));

        source.removeEventListener(onMain);
        events.notifyEvent(2, null, 0, null, 0);
        // After removal the extra event does not reach onMain, whose count stays at six.
        assertEquals(6, onMain.events.size());

        // The helper is built over the same listener list the source holds, so the listener added
        // on the next line still receives the error.
        ErrorListener drm = new ErrorListener(source.drmEventDispatcher.listeners, 0, new MediaPeriodId("p2", 5));
        source.drmEventDispatcher.listeners.add(new DrmListenerEntry(new Handler(Looper.getMainLooper()), onMain));
        drm.drmSessionManagerError(new IllegalStateException("no keys"));
        // The DRM error is onMain's seventh record, at index 6. It carries period p2 and arrives
        // on the main looper's thread.
        assertEquals("drm no keys 0 p2 " + Thread.currentThread().getName(), onMain.events.get(6));
        source.removeDrmEventListener(onMain);
        // Removing the only DRM listener must leave the list empty.
        assertTrue(source.drmEventDispatcher.listeners.isEmpty());
        playback.quit();
    }

    /**
     * Replaces the given thread name with T in each record; a record that came from any other
     * thread keeps its name and fails the comparison.
     */
    private static List<String> names(List<String> events, String thread) {
        List<String> out = new ArrayList<>();
        for (String e : events) out.add(e.replace(" " + thread, " T"));
        return out;
    }
}
