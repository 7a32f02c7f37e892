package com.google.android.exoplayer2;

import android.os.Bundle;

/** ExoPlayer's MediaItem.LiveConfiguration under its short name; l makes it back from a Bundle. */
public final class w0_2 implements g_2 {
    public static final f_2 l = bundle -> new w0_2(MediaItem.LiveConfiguration.CREATOR.fromBundle(bundle));
    public final MediaItem.LiveConfiguration configuration;

    public w0_2(MediaItem.LiveConfiguration configuration) {
        this.configuration = configuration;
    }

    @Override
    public Bundle toBundle() {
        return configuration.toBundle();
    }
}
