package app.analytics;

import com.google.android.exoplayer2.j2_2;
import com.google.android.exoplayer2.x1;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArraySet;

import app.chat.core.LoadEventInfo;
import app.chat.core.MediaEventListener;
import app.chat.core.MediaLoadData;
import app.chat.core.MediaPeriodId;
import app.download.DownloadManager;
import app.drm.DrmEventListener;

/**
 * Collects a player's media and DRM events (ExoPlayer's AnalyticsCollector) and passes them on to
 * its listeners; periodTracker keeps the queue of media periods the events refer to.
 */
public class PlaybackAnalytics implements MediaEventListener, DrmEventListener {
    public final x1 player;
    public final DownloadManager periodTracker = new DownloadManager(new j2_2());
    public final CopyOnWriteArraySet<Object> listeners = new CopyOnWriteArraySet<>();

    public PlaybackAnalytics(x1 player) {
        this.player = player;
    }

    @Override
    public void onLoadStarted(int windowIndex, MediaPeriodId id, LoadEventInfo info, MediaLoadData data) {
        for (Object l : listeners) if (l instanceof MediaEventListener) ((MediaEventListener) l).onLoadStarted(windowIndex, id, info, data);
    }

    @Override
    public void onLoadCompleted(int windowIndex, MediaPeriodId id, LoadEventInfo info, MediaLoadData data) {
        for (Object l : listeners) if (l instanceof MediaEventListener) ((MediaEventListener) l).onLoadCompleted(windowIndex, id, info, data);
    }

    @Override
    public void onLoadCanceled(int windowIndex, MediaPeriodId id, LoadEventInfo info, MediaLoadData data) {
        for (Object l : listeners) if (l instanceof MediaEventListener) ((MediaEventListener) l).onLoadCanceled(windowIndex, id, info, data);
    }

    @Override
    public void onLoadError(int windowIndex, MediaPeriodId id, LoadEventInfo info, MediaLoadData data, IOException error, boolean wasCanceled) {
        for (Object l : listeners) if (l instanceof MediaEventListener) ((MediaEventListener) l).onLoadError(windowIndex, id, info, data, error, wasCanceled);
    }

    @Override
    public void onUpstreamDiscarded(int windowIndex, MediaPeriodId id, MediaLoadData data) {
        for (Object l : listeners) if (l instanceof MediaEventListener) ((MediaEventListener) l).onUpstreamDiscarded(windowIndex, id, data);
    }

    @Override
    public void onDownstreamFormatChanged(int windowIndex, MediaPeriodId id, MediaLoadData data) {
        for (Object l : listeners) if (l instanceof MediaEventListener) ((MediaEventListener) l).onDownstreamFormatChanged(windowIndex, id, data);
    }

    @Override
    public void onDrmSessionManagerError(int windowIndex, MediaPeriodId id, Exception error) {
        for (Object l : listeners) if (l instanceof DrmEventListener) ((DrmEventListener) l).onDrmSessionManagerError(windowIndex, id, error);
    }
}
