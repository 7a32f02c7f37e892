/*
 * Gives typed versions of Glide's option setters, so a chain keeps the type AppRequestOptions.
 */
package com.bumptech.glide.request;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/** Glide's RequestOptions. */
public class AppRequestOptions extends RequestOptions {
    public AppRequestOptions withPlaceholder(int placeholder) {
        // The cast relies on the setter returning an object of this class.
        return (AppRequestOptions) placeholder(placeholder);
    }

    public AppRequestOptions withError(int error) {
        return (AppRequestOptions) error(error);
    }

    public AppRequestOptions withDiskCacheStrategy(DiskCacheStrategy strategy) {
        return (AppRequestOptions) diskCacheStrategy(strategy);
    }

    public AppRequestOptions withOverride(int width, int height) {
        return (AppRequestOptions) override(width, height);
    }
}
