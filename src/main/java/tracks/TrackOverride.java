package tracks;

import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;
import com.google.common.collect.ImmutableList;
import com.google.common.primitives.Ints;

import java.util.List;

import mediasource.MediaTrackGroup;

/** Plays these tracks of a group instead of the ones the selector picks. */
public final class TrackOverride implements Bundleable {
    /** Bundle keys of the group and of the track indices. */
    public static final String KEY_GROUP = "0", KEY_INDICES = "1";
    public final MediaTrackGroup trackGroup;
    public final ImmutableList<Integer> trackIndices;

    public TrackOverride(MediaTrackGroup trackGroup, ImmutableList<Integer> trackIndices) {
        this.trackGroup = trackGroup;
        this.trackIndices = trackIndices;
    }

    public TrackOverride(MediaTrackGroup trackGroup, List<Integer> trackIndices) {
        this(trackGroup, ImmutableList.copyOf(trackIndices));
    }

    @Override
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putBundle(KEY_GROUP, trackGroup.toBundle());
        bundle.putIntArray(KEY_INDICES, Ints.toArray(trackIndices));
        return bundle;
    }
}
