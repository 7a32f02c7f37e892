package com.alibaba.fastjson.util;

/** A value conversion (fastjson's Function), under its short name. */
public interface ValueConverter {
    Object apply_2(Object value);
}
