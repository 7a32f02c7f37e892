package com.google.common.reflect;

import androidx.core.util.Pools;

import com.bumptech.glide.util.pool.FactoryPools;

import java.util.List;

/** A pool of lists (Glide's thread-safe list pool), under its short name. */
public class x_2 {
    private final Pools.Pool<List<Object>> pool = FactoryPools.threadSafeList();

    /** Takes an empty list from the pool. */
    public Object a() {
        return pool.acquire();
    }

    /** Gives the list back to the pool. */
    public void D(List list) {
        pool.release(list);
    }
}
