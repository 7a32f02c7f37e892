package kotlin.reflect.jvm.internal.impl.load.java;

import java.util.Set;

import kotlin.reflect.jvm.internal.impl.name.FqName;
import kotlin.reflect.jvm.internal.impl.name.Name;

/** kotlin-reflect's special built-in property names. */
public final class SpecialPropertyNames {
    /** Their short names. */
    public static final Set<Name> SHORT_NAMES = BuiltinSpecialProperties.INSTANCE.getSPECIAL_SHORT_NAMES();
    /** Their full names. */
    public static final Set<FqName> FQ_NAMES = BuiltinSpecialProperties.INSTANCE.getSPECIAL_FQ_NAMES();
}
