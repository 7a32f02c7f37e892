package kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure;

import kotlin.reflect.jvm.internal.impl.name.BinaryClassId;

public final class ClassIds {
    /** The class id of a class. */
    public static BinaryClassId classId(Class<?> c) {
        return new BinaryClassId(c.getName());
    }
}
