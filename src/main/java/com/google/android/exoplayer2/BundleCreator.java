package com.google.android.exoplayer2;

import android.os.Bundle;

/** ExoPlayer's Bundleable.Creator: b makes the object back from its Bundle. */
public interface BundleCreator extends Bundleable.Creator<Bundleable> {
    Bundleable b(Bundle bundle);

    @Override
    default Bundleable fromBundle(Bundle bundle) {
        return b(bundle);
    }
}
