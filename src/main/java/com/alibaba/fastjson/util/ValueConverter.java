package com.alibaba.fastjson.util;

/** A value conversion (fastjson's Function). */
public interface ValueConverter {
    Object transform(Object value);
}
