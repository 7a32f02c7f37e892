package com.bumptech.glide.load.engine;

import androidx.core.util.Pools;

/** Glide's DecodeJob under its short name: a job on the disk cache provider, going back to pool when done. */
public final class i_2 {
    public final DecodeJob<?> job;

    @SuppressWarnings("unchecked")
    public i_2(m_2 diskCacheProvider, Object pool) {
        job = new DecodeJob<>(diskCacheProvider, (Pools.Pool<DecodeJob<?>>) pool);
    }
}
