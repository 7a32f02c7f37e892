package com.bumptech.glide.load.engine.bitmap_recycle;

import android.graphics.Bitmap;

/** A bitmap pool: d() gives a bitmap back. */
public interface a_2 {
    void d(Bitmap bitmap);
}
