package com.google.android.exoplayer2;

import android.os.Handler;

import com.google.common.collect.ImmutableList;

import java.util.List;

import app.analytics.PlaybackAnalytics;
import app.chat.callback.DispatchTask;
import app.chat.core.MediaPeriodId;

/** The queue of a player's media periods (as ExoPlayer's MediaPeriodQueue); analytics gets its updates. */
public final class PeriodQueue {
    public final PlaybackAnalytics analytics;

    public PeriodQueue(PlaybackAnalytics analytics) {
        this.analytics = analytics;
    }

    /** Tells the analytics, on its handler, the periods now queued and the one being read. */
    public void notifyQueueUpdate(Handler analyticsHandler, List<MediaPeriodId> queue, MediaPeriodId readingPeriodId) {
        ImmutableList.Builder<MediaPeriodId> builder = ImmutableList.builder();
        builder.addAll(queue);
        analyticsHandler.post(new DispatchTask(this, 6, builder, readingPeriodId));
    }
}
