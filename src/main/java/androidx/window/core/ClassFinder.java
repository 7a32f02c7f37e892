/*
 * Resolves a BinaryClassId to a Class by name through the given loader, without running the
 * class's static initialisers.
 */
package androidx.window.core;

import kotlin.reflect.jvm.internal.impl.name.BinaryClassId;

/** Finds classes by id in a class loader (KotlinClassFinder). */
public final class ClassFinder {
    private final ClassLoader loader;

    public ClassFinder(ClassLoader loader) {
        this.loader = loader;
    }

    public Class<?> find(BinaryClassId id) {
        try {
            return Class.forName(id.name, false, loader);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
