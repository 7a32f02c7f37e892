package kotlin.reflect.jvm.internal.impl.serialization.deserialization;

import kotlin.reflect.jvm.internal.impl.name.BinaryClassId;

/** Finds the data of a class by id (ClassDataFinder). */
public interface ClassDataLookup {
    FoundClassData findClassData(BinaryClassId classId);
}
