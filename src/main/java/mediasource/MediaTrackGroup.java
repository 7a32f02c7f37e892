package mediasource;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroup;

/** A group of tracks of one type (ExoPlayer's TrackGroup). */
public final class MediaTrackGroup {
    public final TrackGroup trackGroup;
    public final int type;
    public final int length;
    public final Format[] formats;

    public MediaTrackGroup(TrackGroup trackGroup) {
        this.trackGroup = trackGroup;
        this.type = trackGroup.type;
        this.length = trackGroup.length;
        this.formats = new Format[length];
        for (int i = 0; i < length; i++) formats[i] = trackGroup.getFormat(i);
    }
}
