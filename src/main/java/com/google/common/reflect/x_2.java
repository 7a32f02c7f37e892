package com.google.common.reflect;

/** Holder of a node's parts (kept under this short name): b the processor of its outputs. */
public class x_2 {
    public Object b;
}
