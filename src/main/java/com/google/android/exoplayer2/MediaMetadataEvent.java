package com.google.android.exoplayer2;

/** A change of ExoPlayer's MediaMetadata. */
public final class MediaMetadataEvent {
    public final MediaMetadata metadata;

    public MediaMetadataEvent(MediaMetadata metadata) {
        this.metadata = metadata;
    }
}
