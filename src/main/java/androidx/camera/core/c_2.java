package androidx.camera.core;

import androidx.window.core.m_2;

import kotlin.reflect.jvm.internal.impl.load.kotlin.i_2;
import kotlin.reflect.jvm.internal.impl.name.b_2;

/** Kotlin class lookup (kept under this short name); a is the app's main-thread handler, set at start. */
public final class c_2 {
    public static android.os.Handler a;

    /** The class of classId through finder, or null. */
    public static i_2.Request k(m_2 finder, b_2 classId, Object metadataVersion) {
        if (finder == null) return null;
        Class<?> c = finder.find(classId);
        return c == null ? null : new i_2.Request(c);
    }
}
