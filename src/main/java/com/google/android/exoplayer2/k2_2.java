package com.google.android.exoplayer2;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * ExoPlayer's Timeline.Window under its short name: s is the uid of a single window, u..G its Bundle
 * keys (media item, presentation start, window start, epoch offset, seekable, dynamic, live
 * configuration, placeholder, default position, duration, first and last period, position in the
 * first period); l is whether it is a placeholder.
 */
public final class k2_2 implements g_2 {
    public static final Object s = Timeline.Window.SINGLE_WINDOW_UID;
    public static final String u = "1", v = "2", w = "3", x = "4", y = "5", z = "6", A = "7", B = "8", C = "9",
            D = "a", E = "b", F = "c", G = "d";
    public final Timeline.Window window = new Timeline.Window();
    public boolean l;

    public k2_2 b(Object uid, b1_2 mediaItem, @Nullable Object manifest, long presentationStartTimeMs, long windowStartTimeMs,
                  long elapsedRealtimeEpochOffsetMs, boolean isSeekable, boolean isDynamic, @Nullable w0_2 liveConfiguration,
                  long defaultPositionUs, long durationUs, int firstPeriodIndex, int lastPeriodIndex, long positionInFirstPeriodUs) {
        window.set(uid, mediaItem == null ? null : mediaItem.item, manifest, presentationStartTimeMs, windowStartTimeMs,
                elapsedRealtimeEpochOffsetMs, isSeekable, isDynamic, liveConfiguration == null ? null : liveConfiguration.configuration,
                defaultPositionUs, durationUs, firstPeriodIndex, lastPeriodIndex, positionInFirstPeriodUs);
        l = false;
        return this;
    }

    @Override
    public Bundle toBundle() {
        window.isPlaceholder = l;
        return window.toBundle();
    }
}
