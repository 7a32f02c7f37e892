package com.google.android.exoplayer2;

import android.content.Context;

/** DefaultRenderersFactory under its short name: c turns on the fallback to other decoders. */
public final class l_2 extends DefaultRenderersFactory {
    public boolean c;

    public l_2(Context context) {
        super(context);
    }
}
