package com.google.android.exoplayer2;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * ExoPlayer's Timeline.Window: SINGLE_WINDOW_UID is the uid of a single window, the FIELD_ constants its Bundle
 * keys (media item, presentation start, window start, epoch offset, seekable, dynamic, live
 * configuration, placeholder, default position, duration, first and last period, position in the
 * first period).
 */
public final class WindowWrapper implements Bundleable {
    public static final Object SINGLE_WINDOW_UID = Timeline.Window.SINGLE_WINDOW_UID;
    public static final String FIELD_MEDIA_ITEM = "1", FIELD_PRESENTATION_START_TIME_MS = "2", FIELD_WINDOW_START_TIME_MS = "3",
            FIELD_ELAPSED_REALTIME_EPOCH_OFFSET_MS = "4", FIELD_IS_SEEKABLE = "5", FIELD_IS_DYNAMIC = "6", FIELD_LIVE_CONFIGURATION = "7",
            FIELD_IS_PLACEHOLDER = "8", FIELD_DEFAULT_POSITION_US = "9", FIELD_DURATION_US = "a", FIELD_FIRST_PERIOD_INDEX = "b",
            FIELD_LAST_PERIOD_INDEX = "c", FIELD_POSITION_IN_FIRST_PERIOD_US = "d";
    public final Timeline.Window window = new Timeline.Window();
    public boolean isPlaceholder;

    public WindowWrapper set(Object uid, MediaItemWrapper mediaItem, @Nullable Object manifest, long presentationStartTimeMs, long windowStartTimeMs,
                  long elapsedRealtimeEpochOffsetMs, boolean isSeekable, boolean isDynamic, @Nullable LiveConfigurationWrapper liveConfiguration,
                  long defaultPositionUs, long durationUs, int firstPeriodIndex, int lastPeriodIndex, long positionInFirstPeriodUs) {
        window.set(uid, mediaItem == null ? null : mediaItem.item, manifest, presentationStartTimeMs, windowStartTimeMs,
                elapsedRealtimeEpochOffsetMs, isSeekable, isDynamic, liveConfiguration == null ? null : liveConfiguration.configuration,
                defaultPositionUs, durationUs, firstPeriodIndex, lastPeriodIndex, positionInFirstPeriodUs);
        isPlaceholder = false;
        return this;
    }

    @Override
    public Bundle toBundle() {
        window.isPlaceholder = isPlaceholder;
        return window.toBundle();
    }
}
