package kotlin.reflect.jvm.internal.impl.serialization.deserialization;

/** The data of a found class (ClassData). */
public final class g_2 {
    public final Class<?> jClass;

    public g_2(Class<?> jClass) {
        this.jClass = jClass;
    }
}
