package com.bumptech.glide.load.engine.bitmap_recycle;

import android.graphics.Bitmap;

/** Glide's BitmapPool: c and n give a bitmap, d gives one back. */
public interface SimpleBitmapPool {
    Bitmap c(int width, int height, Bitmap.Config config);

    Bitmap n(int width, int height, Bitmap.Config config);

    void d(Bitmap bitmap);
}
