/*
 * Wraps a MediaItem.LiveConfiguration so it can pass where the app's Bundleable types are
 * expected, handing both directions of Bundle conversion to the library class.
 */
package com.google.android.exoplayer2;

import android.os.Bundle;

/** ExoPlayer's MediaItem.LiveConfiguration; CREATOR makes it back from a Bundle. */
public final class LiveConfigurationWrapper implements Bundleable {
    public static final BundleCreator CREATOR = bundle -> new LiveConfigurationWrapper(MediaItem.LiveConfiguration.CREATOR.fromBundle(bundle));
    public final MediaItem.LiveConfiguration configuration;

    public LiveConfigurationWrapper(MediaItem.LiveConfiguration configuration) {
        this.configuration = configuration;
    }

    @Override
    public Bundle toBundle() {
        return configuration.toBundle();
    }
}
