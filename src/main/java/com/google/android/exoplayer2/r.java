package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.source.MediaSource;

/**
 * ExoPlayer.Builder under its short name: c supplies the renderers factory, d the media source
 * factory (both optional), r tells that the player was built.
 */
public final class r {
    public final Context context;
    public p_2 c;
    public p_2 d;
    public boolean r;

    public r(Context context) {
        this.context = context;
    }

    ExoPlayer build() {
        ExoPlayer.Builder builder = new ExoPlayer.Builder(context);
        if (c != null) builder.setRenderersFactory((RenderersFactory) c.get());
        if (d != null) builder.setMediaSourceFactory((MediaSource.Factory) d.get());
        return builder.build();
    }
}
