package nf;

import kotlin.reflect.jvm.internal.impl.builtins.StandardNames;
import kotlin.reflect.jvm.internal.impl.name.FqNameUnsafe;

/** kotlin-reflect's StandardNames.FqNames under a short name: d is Unit. */
public final class n_2 {
    public static final FqNameUnsafe d = StandardNames.FqNames.unit;
}
