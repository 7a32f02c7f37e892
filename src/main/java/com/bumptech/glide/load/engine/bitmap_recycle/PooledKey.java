package com.bumptech.glide.load.engine.bitmap_recycle;

/** A pooled key (Poolable): offer() gives it back to its pool. */
public interface PooledKey {
    void offer();
}
