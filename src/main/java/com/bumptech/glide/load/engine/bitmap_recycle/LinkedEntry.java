package com.bumptech.glide.load.engine.bitmap_recycle;

import java.util.List;

/** An entry of a grouped linked map (bitmap or array pool): its key, its values, next and prev (a ring with itself alone). */
public final class LinkedEntry {
    public final PooledKey key;
    public List<Object> values;
    public LinkedEntry next;
    public LinkedEntry prev;

    public LinkedEntry(PooledKey key) {
        this.key = key;
        next = this;
        prev = this;
    }
}
