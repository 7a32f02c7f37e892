package com.google.android.exoplayer2;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.source.ads.AdPlaybackState;

/** ExoPlayer's Timeline.Period. */
public class PeriodWrapper implements Bundleable {
    /** Bundle keys: window index, duration, position in window, placeholder, ad playback state. */
    public static final String FIELD_WINDOW_INDEX = "0", FIELD_DURATION_US = "1", FIELD_POSITION_IN_WINDOW_US = "2", FIELD_PLACEHOLDER = "3", FIELD_AD_PLAYBACK_STATE = "4";
    public final Timeline.Period period = new Timeline.Period();
    public long positionInWindowUs;

    public PeriodWrapper set(@Nullable Object id, @Nullable Object uid, int windowIndex, long durationUs, long positionInWindowUs, Object adPlaybackState, boolean isPlaceholder) {
        // The app's AdPlaybackInfo (Bundleable) carries the same Bundle as the library's AdPlaybackState.
        AdPlaybackState ads = adPlaybackState instanceof AdPlaybackState ? (AdPlaybackState) adPlaybackState
                : adPlaybackState instanceof Bundleable ? AdPlaybackState.CREATOR.fromBundle(((Bundleable) adPlaybackState).toBundle()) : AdPlaybackState.NONE;
        period.set(id, uid, windowIndex, durationUs, positionInWindowUs, ads, isPlaceholder);
        this.positionInWindowUs = positionInWindowUs;
        return this;
    }

    /** The index of the first ad group after positionUs, or -1. */
    public int getAdGroupIndexAfterPositionUs(long positionUs) {
        return period.getAdGroupIndexAfterPositionUs(positionUs);
    }

    @Override
    public Bundle toBundle() {
        return period.toBundle();
    }
}
