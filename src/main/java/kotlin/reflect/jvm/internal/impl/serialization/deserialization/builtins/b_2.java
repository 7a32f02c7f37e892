package kotlin.reflect.jvm.internal.impl.serialization.deserialization.builtins;

import kotlin.reflect.jvm.internal.impl.descriptors.c0_2;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.h_2;

/** A package fragment of built-in classes, with the finder of their data. */
public class b_2 implements c0_2 {
    public final h_2 classDataFinder;

    public b_2(h_2 finder) {
        this.classDataFinder = finder;
    }
}
