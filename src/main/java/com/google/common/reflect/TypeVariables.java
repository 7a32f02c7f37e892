/*
 * Builds a TypeVariable as a dynamic proxy whose handler answers each interface method from the
 * captured declaration, name and bounds; any method outside the handled set throws
 * UnsupportedOperationException.
 */
package com.google.common.reflect;

import java.lang.reflect.AnnotatedType;
import java.lang.reflect.GenericDeclaration;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.Arrays;

/** Type helpers (Guava's Types): newTypeVariable makes a type variable of a declaration with other bounds. */
public final class TypeVariables {
    public static TypeVariable<?> newTypeVariable(GenericDeclaration declaration, String name, Type[] bounds) {
        // With no bounds given, Object.class stands as the one bound, as for an unbounded
        // variable; otherwise a copy is kept, so later changes to the caller's array don't reach
        // the variable.
        Type[] b = bounds.length == 0 ? new Type[]{Object.class} : bounds.clone();
        return (TypeVariable<?>) Proxy.newProxyInstance(TypeVariables.class.getClassLoader(), new Class<?>[]{TypeVariable.class}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "getBounds":
                    // Each call hands out a fresh copy, so a caller editing the result leaves the
                    // stored bounds unchanged.
                    return b.clone();
                case "getGenericDeclaration":
                    return declaration;
                case "getName":
                case "getTypeName":
                case "toString":
                    return name;
                case "getAnnotatedBounds":
                    return new AnnotatedType[0];
                case "getAnnotations":
                case "getDeclaredAnnotations":
                    return new java.lang.annotation.Annotation[0];
                case "getAnnotation":
                    return null;
                case "hashCode":
                    return declaration.hashCode() ^ name.hashCode();
                case "equals":
                    // Equal to any TypeVariable with the same declaration, name and element-wise
                    // bounds; hashCode uses only declaration and name, so equal variables hash
                    // alike.
                    TypeVariable<?> o = args[0] instanceof TypeVariable ? (TypeVariable<?>) args[0] : null;
                    return o != null && o.getGenericDeclaration().equals(declaration) && o.getName().equals(name)
                            && Arrays.equals(o.getBounds(), b);
                default:
                    throw new UnsupportedOperationException(method.getName());
            }
        });
    }
}
