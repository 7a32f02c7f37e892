package com.google.android.exoplayer2;

import com.google.common.base.Supplier;

/** A builder's supplier under its short name: kind 0 the renderers factory l_2, kind 1 the media source factory held. */
public final class p_2 implements Supplier<Object> {
    public final Object a;
    public final int b;

    public p_2(Object value, int kind) {
        a = value;
        b = kind;
    }

    @Override
    public Object get() {
        if (b == 0) {
            l_2 factory = (l_2) a;
            return factory.setEnableDecoderFallback(factory.c);
        }
        return a;
    }
}
