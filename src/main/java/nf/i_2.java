package nf;

import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns;
import kotlin.reflect.jvm.internal.impl.name.FqNameUnsafe;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;

/** kotlin-reflect's KotlinBuiltIns checks under a short name. */
public final class i_2 {
    public static boolean F(KotlinType type) {
        return KotlinBuiltIns.isNothing(type);
    }

    public static boolean y(KotlinType type) {
        return KotlinBuiltIns.isAnyOrNullableAny(type);
    }

    /** Whether the type is of the given built-in class. */
    public static boolean E(KotlinType type, FqNameUnsafe fqName) {
        return KotlinBuiltIns.isTypeConstructorForGivenClass(type.getConstructor(), fqName);
    }
}
