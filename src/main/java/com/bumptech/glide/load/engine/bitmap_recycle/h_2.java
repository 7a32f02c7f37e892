package com.bumptech.glide.load.engine.bitmap_recycle;

/** A pooled key (Poolable): a() gives it back to its pool. */
public interface h_2 {
    void a();
}
