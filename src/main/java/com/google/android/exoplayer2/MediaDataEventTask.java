/*
 * Runnable that delivers one media-data callback later. It captures the forwarding
 * MultiDispatcher, the resolved (window index, period id) pair and the load data, and calls the
 * analytics listener when run.
 */
package com.google.android.exoplayer2;

import android.util.Pair;

import androidx.annotation.Nullable;

import app.callbacks.MultiDispatcher;
import app.chat.core.MediaEventListener;
import app.chat.core.MediaLoadData;
import app.chat.core.MediaPeriodId;

/** Hands a media-data event on to the playlist's analytics: kind 0 upstream discarded, 1 downstream format changed. */
public final class MediaDataEventTask implements Runnable {
    private final MultiDispatcher source;
    private final Pair period;
    private final MediaLoadData data;
    private final int kind;

    public MediaDataEventTask(MultiDispatcher source, Pair period, @Nullable MediaLoadData data, int kind) {
        this.source = source;
        this.period = period;
        this.data = data;
        this.kind = kind;
    }

    @Override
    public void run() {
        MediaEventListener l = ((PlaylistSources) source.primary).analytics;
        // Only kind 0 means upstream discarded; every other kind, not just 1, is reported as a
        // downstream format change.
        if (kind == 0) l.onUpstreamDiscarded((Integer) period.first, (MediaPeriodId) period.second, data);
        else l.onDownstreamFormatChanged((Integer) period.first, (MediaPeriodId) period.second, data);
    }
}
