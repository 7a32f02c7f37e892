package com.google.common.reflect;

import java.lang.reflect.Type;
import java.util.Map;

/** The known type variables of a resolution (Guava's TypeTable). */
public final class KnownTypeTable {
    public final Map<VariableKey, Type> map;

    public KnownTypeTable(Map<VariableKey, Type> map) {
        this.map = map;
    }
}
