package com.google.common.util.concurrent;

/** Guava's ListenableFuture under its short name. */
public interface m0_2<V> extends ListenableFuture<V> {
}
