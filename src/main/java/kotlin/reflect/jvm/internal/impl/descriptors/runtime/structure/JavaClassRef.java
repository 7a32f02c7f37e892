package kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure;

import kotlin.reflect.jvm.internal.impl.name.FqName;
import kotlin.reflect.jvm.internal.impl.name.Name;

/** kotlin-reflect's ReflectJavaClass: klass the class. */
public final class JavaClassRef {
    public final Class<?> klass;

    public JavaClassRef(Class<?> klass) {
        this.klass = klass;
    }

    public ReflectJavaClass javaClass() {
        return new ReflectJavaClass(klass);
    }

    /** Its qualified name, or null for a local or anonymous class. */
    public FqName getFqName() {
        return javaClass().getFqName();
    }

    public Name getName() {
        return javaClass().getName();
    }
}
