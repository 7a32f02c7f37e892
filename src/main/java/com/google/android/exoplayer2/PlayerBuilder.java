package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.source.MediaSource;

/**
 * ExoPlayer.Builder's settings: renderersFactory supplies the renderers factory, mediaSourceFactory
 * the media source factory (both optional), buildCalled tells that the player was built.
 */
public final class PlayerBuilder {
    public final Context context;
    public FactorySupplier renderersFactory;
    public FactorySupplier mediaSourceFactory;
    public boolean buildCalled;

    public PlayerBuilder(Context context) {
        this.context = context;
    }

    ExoPlayer build() {
        ExoPlayer.Builder builder = new ExoPlayer.Builder(context);
        if (renderersFactory != null) builder.setRenderersFactory((RenderersFactory) renderersFactory.get());
        if (mediaSourceFactory != null) builder.setMediaSourceFactory((MediaSource.Factory) mediaSourceFactory.get());
        return builder.build();
    }
}
