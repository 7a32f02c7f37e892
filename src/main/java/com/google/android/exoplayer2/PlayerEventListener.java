/*
 * Lets an implementer receive the app's event objects by unpacking each one and calling the
 * matching Player.Listener method, so only the standard callbacks need overriding.
 */
package com.google.android.exoplayer2;

import metadata.MetadataEvent;
import text.TextEvent;
import video.VideoEvent;

/** A Player.Listener whose event methods hand on to the listener's callbacks. */
public interface PlayerEventListener extends Player.Listener {
    default void onMediaMetadataEvent(MediaMetadataEvent mediaMetadata) {
        onMediaMetadataChanged(mediaMetadata.metadata);
    }

    default void onVideoEvent(VideoEvent event) {
        onVideoSizeChanged(event.videoSize);
    }

    default void onTextEvent(TextEvent event) {
        onCues(event.cues);
    }

    default void onMetadataEvent(MetadataEvent event) {
        onMetadata(event.metadata);
    }
}
