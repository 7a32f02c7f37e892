package com.bumptech.glide.manager;

import com.bumptech.glide.util.pool.FactoryPools;

/** Glide's FactoryPools.Factory under its short name: b makes a new pooled object. */
public interface g_2 extends FactoryPools.Factory<Object> {
    Object b();

    @Override
    default Object create() {
        return b();
    }
}
