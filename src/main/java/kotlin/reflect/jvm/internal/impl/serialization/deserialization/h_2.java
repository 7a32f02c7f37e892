package kotlin.reflect.jvm.internal.impl.serialization.deserialization;

import kotlin.reflect.jvm.internal.impl.name.b_2;

/** Finds the data of a class by id (ClassDataFinder). */
public interface h_2 {
    g_2 b(b_2 classId);
}
