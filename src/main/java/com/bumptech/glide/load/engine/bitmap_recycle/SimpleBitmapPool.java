package com.bumptech.glide.load.engine.bitmap_recycle;

import android.graphics.Bitmap;

/** Glide's BitmapPool: get and getDirty give a bitmap, put gives one back. */
public interface SimpleBitmapPool {
    Bitmap get(int width, int height, Bitmap.Config config);

    Bitmap getDirty(int width, int height, Bitmap.Config config);

    void put(Bitmap bitmap);
}
