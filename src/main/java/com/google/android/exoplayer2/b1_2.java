package com.google.android.exoplayer2;

import android.net.Uri;

/** MediaItem under its short name: a from a URI, b from a URI string. */
public final class b1_2 {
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
}
