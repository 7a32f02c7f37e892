package com.google.android.exoplayer2;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.source.ads.AdPlaybackState;

/** ExoPlayer's Timeline.Period under its short name; e is its position in the window in us. */
public class j2_2 implements g_2 {
    /** Bundle keys: window index, duration, position in window, placeholder, ad playback state. */
    public static final String h = "0", i = "1", j = "2", k = "3", l = "4";
    public final Timeline.Period period = new Timeline.Period();
    public long e;

    public j2_2 i(@Nullable Object id, @Nullable Object uid, int windowIndex, long durationUs, long positionInWindowUs, Object adPlaybackState, boolean isPlaceholder) {
        // The app's AdPlaybackInfo (g_2) carries the same Bundle as the library's AdPlaybackState.
        AdPlaybackState ads = adPlaybackState instanceof AdPlaybackState ? (AdPlaybackState) adPlaybackState
                : adPlaybackState instanceof g_2 ? AdPlaybackState.CREATOR.fromBundle(((g_2) adPlaybackState).toBundle()) : AdPlaybackState.NONE;
        period.set(id, uid, windowIndex, durationUs, positionInWindowUs, ads, isPlaceholder);
        e = positionInWindowUs;
        return this;
    }

    /** The index of the first ad group after positionUs, or -1. */
    public int b(long positionUs) {
        return period.getAdGroupIndexAfterPositionUs(positionUs);
    }

    @Override
    public Bundle toBundle() {
        return period.toBundle();
    }
}
