package com.bumptech.glide;

/** Glide's component Registry under its short name. */
public final class g_2 {
    public final Registry registry;

    public g_2(Registry registry) {
        this.registry = registry;
    }
}
