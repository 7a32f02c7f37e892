package com.google.common.base;

/** A function of one value (Guava's Function). */
public interface MappingFunction<F, T> {
    T transform(F value);
}
