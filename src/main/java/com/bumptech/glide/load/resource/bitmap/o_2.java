package com.bumptech.glide.load.resource.bitmap;

import android.graphics.Bitmap;

import java.io.IOException;

/** Downsampler's decode callbacks: h() once the bounds are read, a() once decoded. */
public interface o_2 {
    void h();

    void a(Bitmap decoded, com.bumptech.glide.load.engine.bitmap_recycle.a_2 pool) throws IOException;
}
