/*
 * Runnable that delivers one load callback later. It captures the forwarding MultiDispatcher, the
 * resolved (window index, period id) pair and the event data, then calls the analytics method its
 * kind selects.
 */
package com.google.android.exoplayer2;

import android.util.Pair;

import androidx.annotation.Nullable;

import app.callbacks.MultiDispatcher;
import app.chat.core.LoadEventInfo;
import app.chat.core.MediaEventListener;
import app.chat.core.MediaLoadData;
import app.chat.core.MediaPeriodId;

/** Hands a load event on to the playlist's analytics: kind 2 started, 0 completed, 1 canceled. */
public final class LoadEventTask implements Runnable {
    private final MultiDispatcher source;
    private final Pair period;
    private final LoadEventInfo info;
    private final MediaLoadData data;
    private final int kind;

    public LoadEventTask(MultiDispatcher source, Pair period, @Nullable LoadEventInfo info, @Nullable MediaLoadData data, int kind) {
        this.source = source;
        this.period = period;
        this.info = info;
        this.data = data;
        this.kind = kind;
    }

    @Override
    public void run() {
        MediaEventListener l = ((PlaylistSources) source.primary).analytics;
        // Any kind other than 2 or 0 falls through to onLoadCanceled. The pair's first must be an
        // Integer and its second a MediaPeriodId, or the casts throw.
        if (kind == 2) l.onLoadStarted((Integer) period.first, (MediaPeriodId) period.second, info, data);
        else if (kind == 0) l.onLoadCompleted((Integer) period.first, (MediaPeriodId) period.second, info, data);
        else l.onLoadCanceled((Integer) period.first, (MediaPeriodId) period.second, info, data);
    }
}
