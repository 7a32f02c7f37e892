package com.bumptech.glide.load.resource.bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.InputStream;

/** Glide's RecyclableBufferedInputStream under its short name. */
public class x_2 extends RecyclableBufferedInputStream {
    public x_2(InputStream in, ArrayPool arrayPool) {
        super(in, arrayPool);
    }
}
