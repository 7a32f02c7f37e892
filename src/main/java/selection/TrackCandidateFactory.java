package selection;

import com.google.common.collect.ImmutableList;

import mediasource.MediaTrackGroup;

/** Makes the selection candidates of one track group (format support per track). */
public interface TrackCandidateFactory {
    ImmutableList create(int groupIndex, MediaTrackGroup group, int[] formatSupport);
}
