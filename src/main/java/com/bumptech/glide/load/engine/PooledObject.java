package com.bumptech.glide.load.engine;

/** A pooled object of Glide's engine. */
public final class PooledObject {
}
