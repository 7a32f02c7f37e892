package com.bumptech.glide.load.engine;

/** A loaded resource that can be given back (Glide's Resource), under its short name. */
public interface y {
    void recycle();
}
