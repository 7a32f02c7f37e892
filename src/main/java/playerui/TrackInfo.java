package playerui;

import com.google.android.exoplayer2.Tracks;

import mediasource.MediaTrackGroup;

/** One track row of the player's settings list: its group, index in the group and shown name. */
public final class TrackInfo {
    public final Group group;
    public final int index;
    public final String name;

    /** The group of the track as the player reports it. */
    public static final class Group {
        public final MediaTrackGroup trackGroup;

        public Group(Tracks.Group group) {
            trackGroup = new MediaTrackGroup(group.getMediaTrackGroup());
        }
    }

    public TrackInfo(Tracks.Group group, int index, String name) {
        this.group = new Group(group);
        this.index = index;
        this.name = name;
    }
}
