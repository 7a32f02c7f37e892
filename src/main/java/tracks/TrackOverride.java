package tracks;

import com.google.common.collect.ImmutableList;

import mediasource.MediaTrackGroup;

/** Plays these tracks of a group instead of the ones the selector picks. */
public final class TrackOverride {
    public final MediaTrackGroup trackGroup;
    public final ImmutableList<Integer> trackIndices;

    public TrackOverride(MediaTrackGroup trackGroup, ImmutableList<Integer> trackIndices) {
        this.trackGroup = trackGroup;
        this.trackIndices = trackIndices;
    }
}
