package com.bumptech.glide.request;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/** Glide's RequestOptions under its short name. */
public class g_2 extends RequestOptions implements a_2 {
    public g_2 j(int placeholder) {
        return (g_2) placeholder(placeholder);
    }

    public g_2 u(int error) {
        return (g_2) error(error);
    }

    public g_2 g(DiskCacheStrategy strategy) {
        return (g_2) diskCacheStrategy(strategy);
    }

    public g_2 t(int width, int height) {
        return (g_2) override(width, height);
    }
}
