package kotlin.reflect.jvm.internal.impl.load.java;

import java.util.Set;

import kotlin.reflect.jvm.internal.impl.name.FqName;
import kotlin.reflect.jvm.internal.impl.name.Name;

/** kotlin-reflect's special built-in property names under a short name. */
public final class e {
    /** Their short names. */
    public static final Set<Name> d = BuiltinSpecialProperties.INSTANCE.getSPECIAL_SHORT_NAMES();
    /** Their full names. */
    public static final Set<FqName> c = BuiltinSpecialProperties.INSTANCE.getSPECIAL_FQ_NAMES();
}
