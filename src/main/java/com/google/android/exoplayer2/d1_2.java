package com.google.android.exoplayer2;

/** ExoPlayer's MediaMetadata under its short name. */
public final class d1_2 {
    public final MediaMetadata metadata;

    public d1_2(MediaMetadata metadata) {
        this.metadata = metadata;
    }
}
