package androidx.window.core;

import kotlin.reflect.jvm.internal.impl.name.b_2;

/** Finds classes by id in a class loader (KotlinClassFinder). */
public final class ClassFinder {
    private final ClassLoader loader;

    public ClassFinder(ClassLoader loader) {
        this.loader = loader;
    }

    public Class<?> find(b_2 id) {
        try {
            return Class.forName(id.name, false, loader);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
