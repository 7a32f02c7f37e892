package com.bumptech.glide.load.engine;

/** A pooled object of Glide's engine, under its short name. */
public final class x_2 {
}
