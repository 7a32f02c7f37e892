package androidx.window.core;

import kotlin.reflect.jvm.internal.impl.name.BinaryClassId;

/** Finds classes by id in a class loader (KotlinClassFinder). */
public final class m_2 {
    private final ClassLoader loader;

    public m_2(ClassLoader loader) {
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
