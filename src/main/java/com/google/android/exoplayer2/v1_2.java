package com.google.android.exoplayer2;

import metadata.MetadataEvent;
import text.TextEvent;
import video.VideoEvent;

/** Player.Listener under its short name: its short-named events hand on to the listener's callbacks. */
public interface v1_2 extends Player.Listener {
    default void k(d1_2 mediaMetadata) {
        onMediaMetadataChanged(mediaMetadata.metadata);
    }

    default void I(VideoEvent event) {
        onVideoSizeChanged(event.videoSize);
    }

    default void r(TextEvent event) {
        onCues(event.cues);
    }

    default void v(MetadataEvent event) {
        onMetadata(event.metadata);
    }
}
