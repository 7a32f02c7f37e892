package kotlin.reflect.jvm.internal.impl.load.java;

/** Nullability annotation states by annotation name (the memoized lookup is in the implementer). */
public interface AnnotationStateLookup {
}
