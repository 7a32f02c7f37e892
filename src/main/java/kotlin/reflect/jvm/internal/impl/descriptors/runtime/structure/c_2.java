package kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure;

import kotlin.reflect.jvm.internal.impl.name.b_2;

public final class c_2 {
    /** The class id of a class. */
    public static b_2 a(Class<?> c) {
        return new b_2(c.getName());
    }
}
