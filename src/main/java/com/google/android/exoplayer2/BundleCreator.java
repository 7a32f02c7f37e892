package com.google.android.exoplayer2;

import android.os.Bundle;

/** ExoPlayer's Bundleable.Creator: create makes the object back from its Bundle. */
public interface BundleCreator extends Bundleable.Creator<Bundleable> {
    Bundleable create(Bundle bundle);

    @Override
    default Bundleable fromBundle(Bundle bundle) {
        return create(bundle);
    }
}
