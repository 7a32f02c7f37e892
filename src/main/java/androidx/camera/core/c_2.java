package androidx.camera.core;

import androidx.window.core.m_2;

import kotlin.reflect.jvm.internal.impl.name.b_2;

/** Kotlin class lookup (kept under this short name). */
public final class c_2 {
    /** A class found for an id. */
    public static final class Request {
        public final Class<?> jClass;

        public Request(Class<?> jClass) {
            this.jClass = jClass;
        }
    }

    /** The class of classId through finder, or null. */
    public static Request k(m_2 finder, b_2 classId, Object metadataVersion) {
        if (finder == null) return null;
        Class<?> c = finder.find(classId);
        return c == null ? null : new Request(c);
    }
}
