/*
 * Wraps an array of MediaTrackGroup objects with a fixed count and indexed access. It converts
 * them to an ExoPlayer TrackGroupArray by taking each element's trackGroup in order.
 */
package source;

import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;

import mediasource.MediaTrackGroup;

/** The track groups of a media period (ExoPlayer's TrackGroupArray). */
public final class MediaTrackGroupArray {
    public final MediaTrackGroup[] groups;
    public final int length;

    public MediaTrackGroupArray(MediaTrackGroup... groups) {
        // The varargs array itself is kept, so later writes to it by the caller show through here.
        this.groups = groups;
        this.length = groups.length;
    }

    public MediaTrackGroup get(int index) {
        return groups[index];
    }

    public TrackGroupArray toTrackGroupArray() {
        TrackGroup[] array = new TrackGroup[length];
        for (int i = 0; i < length; i++) array[i] = groups[i].trackGroup;
        return new TrackGroupArray(array);
    }
}
