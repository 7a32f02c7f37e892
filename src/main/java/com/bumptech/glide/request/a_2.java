package com.bumptech.glide.request;

/** Glide's BaseRequestOptions under its short name: j sets the placeholder. */
public interface a_2 {
    a_2 j(int placeholder);
}
