package com.google.common.reflect;

import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

/** A type resolver over known type variables (Guava's TypeResolver) under a short name: b resolves one type, c several. */
public final class j_2 {
    private final f_2 table;

    public j_2(f_2 table) {
        this.table = table;
    }

    public Type b(Type type) {
        if (type instanceof TypeVariable) {
            Type known = table.map.get(new g_2((TypeVariable<?>) type));
            return known == null ? type : b(known);
        }
        return type;
    }

    public Type[] c(Type[] types) {
        Type[] resolved = new Type[types.length];
        for (int i = 0; i < types.length; i++) resolved[i] = b(types[i]);
        return resolved;
    }
}
