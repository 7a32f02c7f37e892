/*
 * Resolves type variables through the known-type table, matched by declaration and name; other
 * types come back unchanged.
 */
package com.google.common.reflect;

import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

/** A type resolver over known type variables (Guava's TypeResolver): resolveType resolves one type, resolveTypes several. */
public final class KnownTypeResolver {
    private final KnownTypeTable table;

    public KnownTypeResolver(KnownTypeTable table) {
        this.table = table;
    }

    public Type resolveType(Type type) {
        if (type instanceof TypeVariable) {
            Type known = table.map.get(new VariableKey((TypeVariable<?>) type));
            // A hit is resolved again, so with T mapped to U and U to String, T yields String; an
            // unmapped variable returns itself.
            return known == null ? type : resolveType(known);
        }
        return type;
    }

    public Type[] resolveTypes(Type[] types) {
        Type[] resolved = new Type[types.length];
        for (int i = 0; i < types.length; i++) resolved[i] = resolveType(types[i]);
        return resolved;
    }
}
