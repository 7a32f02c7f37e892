package mediasource;

import com.google.android.exoplayer2.source.TrackGroup;

/** A group of tracks of one type (ExoPlayer's TrackGroup). */
public final class MediaTrackGroup {
    public final TrackGroup trackGroup;
    public final int type;

    public MediaTrackGroup(TrackGroup trackGroup) {
        this.trackGroup = trackGroup;
        this.type = trackGroup.type;
    }
}
