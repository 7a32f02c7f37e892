package com.bumptech.glide.request;

/** Glide's BaseRequestOptions. */
public interface PlaceholderOptions {
    PlaceholderOptions withPlaceholder(int placeholder);
}
