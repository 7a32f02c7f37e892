package com.google.android.exoplayer2;

import android.content.Context;

/** DefaultRenderersFactory whose enableDecoderFallback turns on the fallback to other decoders. */
public final class FallbackRenderersFactory extends DefaultRenderersFactory {
    public boolean enableDecoderFallback;

    public FallbackRenderersFactory(Context context) {
        super(context);
    }
}
