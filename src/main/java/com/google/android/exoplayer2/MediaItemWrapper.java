/*
 * Wraps an ExoPlayer MediaItem so it travels as the app's Bundleable, with factories that build
 * the item from a URI and a shared EMPTY instance.
 */
package com.google.android.exoplayer2;

import android.net.Uri;
import android.os.Bundle;

/** MediaItem: made from a URI or a URI string, or back from a Bundle. */
public final class MediaItemWrapper implements Bundleable {
    public static final MediaItemWrapper EMPTY = new MediaItemWrapper(MediaItem.EMPTY);
    public static final BundleCreator CREATOR = bundle -> new MediaItemWrapper(MediaItem.CREATOR.fromBundle(bundle));
    public final MediaItem item;

    public MediaItemWrapper(MediaItem item) {
        this.item = item;
    }

    public static MediaItemWrapper fromUri(Uri uri) {
        return new MediaItemWrapper(MediaItem.fromUri(uri));
    }

    /**
     * Uses MediaItem.fromUri's String overload, which parses the string into a Uri itself.
     */
    public static MediaItemWrapper fromUriString(String uri) {
        return new MediaItemWrapper(MediaItem.fromUri(uri));
    }

    @Override
    public Bundle toBundle() {
        return item.toBundle();
    }
}
