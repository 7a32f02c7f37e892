/*
 * Holds one ad group's timing and per-ad arrays, and toBundle writes them to a Bundle under
 * single-digit string keys. The constructor stores the arrays by reference without checking them
 * against count, and toBundle writes them as given. A caller must therefore keep states, uris and
 * durationsUs consistent with count.
 */
package app.ads;

import android.net.Uri;
import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;

import java.util.ArrayList;
import java.util.Arrays;

import app.chat.core.MultiTaskHandler;

/** One ad group of a playback (ExoPlayer's AdPlaybackState.AdGroup): its ads' states, URIs and durations. */
public final class AdGroupInfo implements Bundleable {
    /**
     * These keys are fixed strings that any reader of the bundle must match, so changing one
     * breaks reading of bundles written with the old key.
     */
    public static final String FIELD_TIME_US = "0";
    public static final String FIELD_COUNT = "1";
    public static final String FIELD_URIS = "2";
    public static final String FIELD_STATES = "3";
    public static final String FIELD_DURATIONS_US = "4";
    public static final String FIELD_CONTENT_RESUME_OFFSET_US = "5";
    public static final String FIELD_IS_SERVER_SIDE_INSERTED = "6";
    public static final String FIELD_ORIGINAL_COUNT = "7";
    public static final MultiTaskHandler CREATOR = new MultiTaskHandler(2);

    public final long timeUs;
    public final int count;
    public final int originalCount;
    public final int[] states;
    public final Uri[] uris;
    public final long[] durationsUs;
    public final long contentResumeOffsetUs;
    public final boolean isServerSideInserted;

    public AdGroupInfo(long timeUs, int count, int originalCount, int[] states, Uri[] uris, long[] durationsUs,
            long contentResumeOffsetUs, boolean isServerSideInserted) {
        this.timeUs = timeUs;
        this.count = count;
        this.originalCount = originalCount;
        this.states = states;
        this.uris = uris;
        this.durationsUs = durationsUs;
        this.contentResumeOffsetUs = contentResumeOffsetUs;
        this.isServerSideInserted = isServerSideInserted;
    }

    @Override
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putLong(FIELD_TIME_US, timeUs);
        bundle.putInt(FIELD_COUNT, count);
        bundle.putInt(FIELD_ORIGINAL_COUNT, originalCount);
        // The uris array is written as an ArrayList holding its entries in order. A null array
        // throws NullPointerException in Arrays.asList.
        bundle.putParcelableArrayList(FIELD_URIS, new ArrayList<>(Arrays.asList(uris)));
        // states and durationsUs are passed to the bundle as they are, with no check that their
        // lengths match count.
        bundle.putIntArray(FIELD_STATES, states);
        bundle.putLongArray(FIELD_DURATIONS_US, durationsUs);
        bundle.putLong(FIELD_CONTENT_RESUME_OFFSET_US, contentResumeOffsetUs);
        bundle.putBoolean(FIELD_IS_SERVER_SIDE_INSERTED, isServerSideInserted);
        return bundle;
    }
}
