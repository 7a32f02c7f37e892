package com.google.android.exoplayer2;

import android.os.Bundle;

/** ExoPlayer's Bundleable.Creator under its short name: b makes the object back from its Bundle. */
public interface f_2 extends Bundleable.Creator<g_2> {
    g_2 b(Bundle bundle);

    @Override
    default g_2 fromBundle(Bundle bundle) {
        return b(bundle);
    }
}
