package com.bumptech.glide.request;

/** Glide's BaseRequestOptions: j sets the placeholder. */
public interface PlaceholderOptions {
    PlaceholderOptions j(int placeholder);
}
