/*
 * Turns each media-load and DRM callback into one analytics event. Every override calls send with
 * an ExoPlayer AnalyticsListener event id, the period id and a payload. send gets the event's time
 * from the inherited createEventTime, using the period id, and then hands sendEvent a lambda that
 * calls onEvent on each listener with the id, that time and the payload. The payload is the
 * MediaLoadData for load and format events, the exception for errors, null for key events and the
 * int state for list removal. player and periodTracker are set once per instance.
 */
package app.analytics;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.PeriodWrapper;
import com.google.android.exoplayer2.Player;

import java.io.IOException;

import app.chat.core.LoadEventInfo;
import app.chat.core.MediaEventListener;
import app.chat.core.MediaLoadData;
import app.chat.core.MediaPeriodId;
import app.download.DownloadManager;
import app.events.EventCollector;
import drm.DrmEventListener;

/**
 * Collects a player's media and DRM events (ExoPlayer's AnalyticsCollector) and sends them to its
 * listeners under ExoPlayer's event ids; periodTracker keeps the queue of periods they refer to.
 */
public class PlaybackAnalytics extends EventCollector implements MediaEventListener, DrmEventListener {
    public final Player player;
    public final DownloadManager periodTracker = new DownloadManager(new PeriodWrapper());

    public PlaybackAnalytics(Player player) {
        this.player = player;
    }

    /**
     * The EventTime is built once before sendEvent, and the lambda captures it, so every listener
     * reached by one call sees the same time object; eventId and data are captured the same way.
     */
    private void send(int eventId, MediaPeriodId periodId, Object data) {
        EventTime time = createEventTime(periodId);
        sendEvent(time, eventId, listener -> listener.onEvent(eventId, time, data));
    }

    @Override
    public void onLoadStarted(int windowIndex, MediaPeriodId id, LoadEventInfo info, MediaLoadData data) {
        send(AnalyticsListener.EVENT_LOAD_STARTED, id, data);
    }

    @Override
    public void onLoadCompleted(int windowIndex, MediaPeriodId id, LoadEventInfo info, MediaLoadData data) {
        send(AnalyticsListener.EVENT_LOAD_COMPLETED, id, data);
    }

    @Override
    public void onLoadCanceled(int windowIndex, MediaPeriodId id, LoadEventInfo info, MediaLoadData data) {
        send(AnalyticsListener.EVENT_LOAD_CANCELED, id, data);
    }

    @Override
    public void onLoadError(int windowIndex, MediaPeriodId id, LoadEventInfo info, MediaLoadData data, IOException error, boolean wasCanceled) {
        // Unlike the other load callbacks, the payload here is the IOException rather than the
        // MediaLoadData, so EVENT_LOAD_ERROR listeners receive the exception.
        send(AnalyticsListener.EVENT_LOAD_ERROR, id, error);
    }

    @Override
    public void onUpstreamDiscarded(int windowIndex, MediaPeriodId id, MediaLoadData data) {
        send(AnalyticsListener.EVENT_UPSTREAM_DISCARDED, id, data);
    }

    @Override
    public void onDownstreamFormatChanged(int windowIndex, MediaPeriodId id, MediaLoadData data) {
        send(AnalyticsListener.EVENT_DOWNSTREAM_FORMAT_CHANGED, id, data);
    }

    @Override
    public void onDrmSessionManagerError(int windowIndex, MediaPeriodId id, Exception error) {
        send(AnalyticsListener.EVENT_DRM_SESSION_MANAGER_ERROR, id, error);
    }

    @Override
    public void onDrmKeysLoaded(int windowIndex, MediaPeriodId id) {
        // Key events carry no payload, so listeners get null as data for this id and the two after
        // it.
        send(AnalyticsListener.EVENT_DRM_KEYS_LOADED, id, null);
    }

    @Override
    public void onDrmKeysRemoved(int windowIndex, MediaPeriodId id) {
        send(AnalyticsListener.EVENT_DRM_KEYS_REMOVED, id, null);
    }

    @Override
    public void onDrmKeysRestored(int windowIndex, MediaPeriodId id) {
        send(AnalyticsListener.EVENT_DRM_KEYS_RESTORED, id, null);
    }

    @Override
    public void onRemovedFromList(int windowIndex, MediaPeriodId id, int state) {
        send(AnalyticsListener.EVENT_DRM_SESSION_ACQUIRED, id, state);
    }
}
