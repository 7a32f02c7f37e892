package com.google.common.reflect;

import java.lang.reflect.Type;
import java.util.Map;

/** The known type variables of a resolution (Guava's TypeTable) under a short name. */
public final class f_2 {
    public final Map<g_2, Type> map;

    public f_2(Map<g_2, Type> map) {
        this.map = map;
    }
}
