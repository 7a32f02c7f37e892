/*
 * Tracks which callers use a media source and which of them are enabled, and owns shared listener
 * lists for media and DRM events, while subclasses supply preparation, period creation and
 * release. The first prepareSource call binds the source to the calling thread's looper and starts
 * preparation. refreshSourceInfo then stores a timeline and pushes it to every registered caller,
 * and callers that arrive later get it straight away. Enabled callers drive the onEnabledInternal
 * and onDisabled hooks when the enabled set leaves or reaches empty, and releasing the last caller
 * resets all state.
 */
package app.chat.core;

import android.os.Looper;

import com.google.android.exoplayer2.TimelineWrapper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.CopyOnWriteArrayList;

import drm.DrmEventListener;
import app.drm.DrmListenerEntry;
import app.drm.ErrorListener;
import app.media.MediaDispatcher;
import com.google.android.exoplayer2.analytics.PlayerId;
import app.upstream.BufferAllocator;
import app.upstream.TransferMonitor;

/**
 * Base media source that keeps track of its callers and event listeners, leaving preparation,
 * release and period creation to subclasses.
 */
public abstract class BaseMediaSource {
    public PlayerId playerId;
    public TimelineWrapper timeline;
    public Looper looper;
    public final ArrayList mediaSourceCallers = new ArrayList<>(1);
    public final HashSet enabledCallers = new HashSet<>(1);
    public final MediaDispatcher eventDispatcher =
            new MediaDispatcher((Object) new CopyOnWriteArrayList(), 0,
                    (Object) null, 9);
    public final ErrorListener drmEventDispatcher =
            new ErrorListener(new CopyOnWriteArrayList<>(), 0, null);

    public void onEnabledInternal() {
    }

    public void onDisabled() {
    }

    public TimelineWrapper getInitialTimeline() {
        return null;
    }

    public boolean isSingleWindow() {
        return true;
    }

    /**
     * Needs a prior prepareSource, because dereferencing a null looper throws
     * NullPointerException. The hook runs only when the set goes from no enabled callers to one,
     * so enabling a second or a duplicate caller does not call it.
     */
    public final void enableCaller(SourceCaller caller) {
        looper.getClass();
        HashSet enabledCallers = this.enabledCallers;
        boolean wasEmpty = enabledCallers.isEmpty();
        enabledCallers.add(caller);
        if (wasEmpty) {
            onEnabledInternal();
        }
    }

    /**
     * Notifies every registered caller, whether it is enabled or not.
     */
    public final void refreshSourceInfo(TimelineWrapper timeline) {
        this.timeline = timeline;
        for (SourceCaller mediaSourceCaller : (ArrayList<SourceCaller>) mediaSourceCallers) {
            mediaSourceCaller.onSourceInfoRefreshed(this, timeline);
        }
    }

    /**
     * onDisabled runs only when this removal empties a set that was non-empty; removing an unknown
     * caller changes nothing.
     */
    public final void releaseCaller(SourceCaller caller) {
        HashSet enabledCallers = this.enabledCallers;
        boolean wasEmpty = enabledCallers.isEmpty();
        enabledCallers.remove(caller);
        if (!wasEmpty && enabledCallers.isEmpty()) {
            onDisabled();
        }
    }

    /**
     * The new dispatcher shares the base listener list, so every dispatcher created here sees
     * listeners added or removed later.
     */
    public final MediaDispatcher createEventDispatcher(MediaPeriodId id) {
        return new MediaDispatcher((CopyOnWriteArrayList) eventDispatcher.target, 0, id,
                9);
    }

    /**
     * Removes every entry whose listener is this exact object. Iterating a CopyOnWriteArrayList
     * walks a snapshot, so removing inside the loop is allowed.
     */
    public final void removeEventListener(MediaEventListener eventListener) {
        CopyOnWriteArrayList eventListeners = (CopyOnWriteArrayList) eventDispatcher.target;
        for (ListenerEntry entry : (CopyOnWriteArrayList<ListenerEntry>) eventListeners) {
            if (entry.listener == eventListener) {
                eventListeners.remove(entry);
            }
        }
    }

    public final void removeDrmEventListener(DrmEventListener eventListener) {
        CopyOnWriteArrayList drmListeners = drmEventDispatcher.listeners;
        for (DrmListenerEntry entry : (CopyOnWriteArrayList<DrmListenerEntry>) drmListeners) {
            if (entry.listener == eventListener) {
                drmListeners.remove(entry);
            }
        }
    }

    /**
     * checkArgument rejects preparing on a thread other than the one bound by the first call. The
     * first caller is added to the enabled set directly, so onEnabledInternal is not run for it. A
     * later caller is enabled and handed the timeline at once if one exists. Otherwise it stays
     * registered but not enabled, and it only hears of the timeline through refreshSourceInfo.
     */
    public final void prepareSource(SourceCaller caller, final TransferMonitor mediaTransferListener, PlayerId playerId) {
        Looper currentThreadLooper = Looper.myLooper();
        Looper preparedLooper = looper;
        com.google.android.exoplayer2.util.Assertions.checkArgument(preparedLooper == null || preparedLooper == currentThreadLooper);
        this.playerId = playerId;
        TimelineWrapper timeline = this.timeline;
        mediaSourceCallers.add(caller);
        if (this.looper == null) {
            this.looper = currentThreadLooper;
            enabledCallers.add(caller);
            prepareSourceInternal(mediaTransferListener);
            return;
        }
        if (timeline != null) {
            enableCaller(caller);
            caller.onSourceInfoRefreshed(this, timeline);
        }
    }

    /**
     * Removing the last caller clears the looper, timeline, player id and enabled set before
     * releaseSourceInternal, so onDisabled is not called on that path. With callers A and B
     * prepared, releasing B only disables B, and A keeps the source prepared.
     */
    public final void releaseSource(SourceCaller caller) {
        ArrayList mediaSourceCallers = this.mediaSourceCallers;
        mediaSourceCallers.remove(caller);
        if (mediaSourceCallers.isEmpty()) {
            this.looper = null;
            this.timeline = null;
            this.playerId = null;
            this.enabledCallers.clear();
            releaseSourceInternal();
            return;
        }
        releaseCaller(caller);
    }

    public abstract com.google.android.exoplayer2.MediaItemWrapper getMediaItem();

    public abstract void maybeThrowSourceInfoRefreshError();

    public abstract void prepareSourceInternal(TransferMonitor mediaTransferListener);

    public abstract void releaseSourceInternal();

    public abstract SourcePeriod createPeriod(MediaPeriodId id, BufferAllocator allocator, long startPositionUs);

    public abstract void releasePeriod(SourcePeriod mediaPeriod);
}
