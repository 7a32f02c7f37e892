package com.bumptech.glide.load.engine.bitmap_recycle;

import java.util.List;

/** An entry of a grouped linked map: a key, b its values, c next, d previous (a ring with itself alone). */
public final class c_2 {
    public final h_2 a;
    public List<Object> b;
    public c_2 c;
    public c_2 d;

    public c_2(h_2 key) {
        a = key;
        c = this;
        d = this;
    }
}
