package kotlin.reflect.jvm.internal.impl.serialization.deserialization;

/** The data of a found class (ClassData). */
public final class FoundClassData {
    public final Class<?> jClass;

    public FoundClassData(Class<?> jClass) {
        this.jClass = jClass;
    }
}
