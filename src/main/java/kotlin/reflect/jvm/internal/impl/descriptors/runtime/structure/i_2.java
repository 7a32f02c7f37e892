package kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure;

import kotlin.reflect.jvm.internal.impl.name.FqName;
import kotlin.reflect.jvm.internal.impl.name.Name;

/** kotlin-reflect's ReflectJavaClass under a short name: a the class. */
public final class i_2 {
    public final Class<?> a;

    public i_2(Class<?> a) {
        this.a = a;
    }

    public ReflectJavaClass javaClass() {
        return new ReflectJavaClass(a);
    }

    /** Its qualified name, or null for a local or anonymous class. */
    public FqName d() {
        return javaClass().getFqName();
    }

    public Name f() {
        return javaClass().getName();
    }
}
