package com.google.common.reflect;

import androidx.core.util.Pools;

import com.bumptech.glide.util.pool.FactoryPools;

import java.util.List;

/**
 * Kept under this short name: a pool of lists (Glide's thread-safe list pool), and the holder of a
 * node's parts (b the processor of its outputs).
 */
public class x_2 {
    public Object b;
    private final Pools.Pool<List<Object>> pool = FactoryPools.threadSafeList();

    /** Takes an empty list from the pool. */
    public Object a() {
        return pool.acquire();
    }

    /** Gives the list back to the pool. */
    public void D(List list) {
        pool.release(list);
    }

    /** The status and message of the last request answered to this holder. */
    public int code;
    public String msg;

    public void onResult(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
