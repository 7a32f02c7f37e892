package com.bumptech.glide.load.engine;

/** A loaded resource that can be given back (Glide's Resource). */
public interface RecyclableResource {
    void recycle();
}
