package com.google.android.exoplayer2;

import com.google.common.base.Supplier;

/** A builder's supplier: kind 0 the renderers factory FallbackRenderersFactory, kind 1 the media source factory held. */
public final class FactorySupplier implements Supplier<Object> {
    public final Object value;
    public final int kind;

    public FactorySupplier(Object value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    @Override
    public Object get() {
        if (kind == 0) {
            FallbackRenderersFactory factory = (FallbackRenderersFactory) value;
            return factory.setEnableDecoderFallback(factory.enableDecoderFallback);
        }
        return value;
    }
}
