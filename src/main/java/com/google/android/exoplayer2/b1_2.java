package com.google.android.exoplayer2;

import android.net.Uri;
import android.os.Bundle;

/** MediaItem under its short name: a from a URI, b from a URI string; g is the empty item, n makes one back from a Bundle. */
public final class b1_2 implements g_2 {
    public static final b1_2 g = new b1_2(MediaItem.EMPTY);
    public static final f_2 n = bundle -> new b1_2(MediaItem.CREATOR.fromBundle(bundle));
    public final MediaItem item;

    public b1_2(MediaItem item) {
        this.item = item;
    }

    public static b1_2 a(Uri uri) {
        return new b1_2(MediaItem.fromUri(uri));
    }

    public static b1_2 b(String uri) {
        return new b1_2(MediaItem.fromUri(uri));
    }

    @Override
    public Bundle toBundle() {
        return item.toBundle();
    }
}
