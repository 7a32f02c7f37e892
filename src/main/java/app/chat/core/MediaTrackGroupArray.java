/*
 * Holds a period's track groups as an immutable list and serializes them into a Bundle through
 * Bundleable.
 */
package app.chat.core;

import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.util.BundleableUtil;
import com.google.common.collect.ImmutableList;

import mediasource.MediaTrackGroup;

/** The track groups of a period (ExoPlayer's TrackGroupArray). */
public final class MediaTrackGroupArray implements Bundleable {
    public static final String FIELD_TRACK_GROUPS = "0";
    public static final MultiTaskHandler CREATOR = new MultiTaskHandler(1);

    public final ImmutableList<MediaTrackGroup> groups;

    public MediaTrackGroupArray(MediaTrackGroup... groups) {
        // copyOf takes a snapshot, so later writes to the varargs array don't change groups;
        // Guava's copyOf throws on a null element.
        this.groups = ImmutableList.copyOf(groups);
    }

    @Override
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        // Each group becomes its own Bundle in an ArrayList stored under FIELD_TRACK_GROUPS.
        bundle.putParcelableArrayList(FIELD_TRACK_GROUPS, BundleableUtil.toBundleArrayList(groups));
        return bundle;
    }
}
