package com.bumptech.glide.load.engine;

import androidx.core.util.Pools;

/** Glide's DecodeJob: a job on the disk cache provider, going back to pool when done. */
public final class PooledDecodeJob {
    public final DecodeJob<?> job;

    @SuppressWarnings("unchecked")
    public PooledDecodeJob(LazyDiskCacheProvider diskCacheProvider, Object pool) {
        job = new DecodeJob<>(diskCacheProvider, (Pools.Pool<DecodeJob<?>>) pool);
    }
}
