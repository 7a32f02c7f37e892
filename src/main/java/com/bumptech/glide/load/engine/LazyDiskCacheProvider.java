/*
 * Builds the disk cache once, on the first request.
 */
package com.bumptech.glide.load.engine;

import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskCacheAdapter;

/** Glide's lazy disk cache provider: the cache is made on first use. */
public class LazyDiskCacheProvider implements DecodeJob.DiskCacheProvider {
    private final DiskCache.Factory factory;
    private volatile DiskCache diskCache;

    public LazyDiskCacheProvider(DiskCache.Factory factory) {
        this.factory = factory;
    }

    @Override
    public DiskCache getDiskCache() {
        // The volatile field lets later callers skip the lock, and the second check inside stops
        // two threads from both building a cache.
        if (diskCache == null) {
            synchronized (this) {
                if (diskCache == null) diskCache = factory.build();
                // A null from the factory is replaced by a DiskCacheAdapter, so this method never
                // returns null.
                if (diskCache == null) diskCache = new DiskCacheAdapter();
            }
        }
        return diskCache;
    }
}
