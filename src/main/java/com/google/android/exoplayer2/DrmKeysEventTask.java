/*
 * Forwards one DRM keys event to the analytics listener of a dispatcher's primary playlist
 * sources, picking the callback from an event kind when run.
 */
package com.google.android.exoplayer2;

import android.util.Pair;

import app.callbacks.MultiDispatcher;
import app.chat.core.MediaPeriodId;
import drm.DrmEventListener;

/** Hands a DRM keys event on to the playlist's analytics: kind 1 loaded, 0 removed, 2 restored. */
public final class DrmKeysEventTask implements Runnable {
    private final MultiDispatcher source;
    /**
     * Holds an Integer first and a MediaPeriodId second; both are cast in run.
     */
    private final Pair period;
    private final int kind;

    public DrmKeysEventTask(MultiDispatcher source, Pair period, int kind) {
        this.source = source;
        this.period = period;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The dispatcher's primary must be a PlaylistSources, or the cast throws.
        DrmEventListener l = ((PlaylistSources) source.primary).analytics;
        // Any kind other than 1 or 0, for example 5, falls through to the restored callback.
        if (kind == 1) l.onDrmKeysLoaded((Integer) period.first, (MediaPeriodId) period.second);
        else if (kind == 0) l.onDrmKeysRemoved((Integer) period.first, (MediaPeriodId) period.second);
        else l.onDrmKeysRestored((Integer) period.first, (MediaPeriodId) period.second);
    }
}
