package com.bumptech.glide.load.engine.bitmap_recycle;

import android.graphics.Bitmap;

/** Glide's BitmapPool under its short name: c and n give a bitmap, d gives one back. */
public interface a_2 {
    Bitmap c(int width, int height, Bitmap.Config config);

    Bitmap n(int width, int height, Bitmap.Config config);

    void d(Bitmap bitmap);
}
