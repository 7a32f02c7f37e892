package com.bumptech.glide.load.engine;

/** Glide's disk cache strategies under a short name. */
public final class k_2 {
    /** Keeps both the source and the transformed image. */
    public static final DiskCacheStrategy b = DiskCacheStrategy.ALL;
}
