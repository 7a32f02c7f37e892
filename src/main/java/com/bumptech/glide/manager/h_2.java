package com.bumptech.glide.manager;

/** Glide's Lifecycle under its short name. */
public interface h_2 extends Lifecycle {
}
