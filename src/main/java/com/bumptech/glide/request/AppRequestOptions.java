package com.bumptech.glide.request;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/** Glide's RequestOptions. */
public class AppRequestOptions extends RequestOptions implements PlaceholderOptions {
    public AppRequestOptions j(int placeholder) {
        return (AppRequestOptions) placeholder(placeholder);
    }

    public AppRequestOptions u(int error) {
        return (AppRequestOptions) error(error);
    }

    public AppRequestOptions g(DiskCacheStrategy strategy) {
        return (AppRequestOptions) diskCacheStrategy(strategy);
    }

    public AppRequestOptions t(int width, int height) {
        return (AppRequestOptions) override(width, height);
    }
}
