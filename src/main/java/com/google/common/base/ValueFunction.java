package com.google.common.base;

/** A function of one value (Guava's Function), under its short name. */
public interface ValueFunction<F, T> {
    T apply_2(F value);
}
