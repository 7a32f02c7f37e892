package builtins;

import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns;
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;

/** Whether a member belongs to Kotlin's built-ins (kotlin-reflect). */
public final class BuiltInsChecker {
    public static boolean isBuiltIn(CallableMemberDescriptor descriptor) {
        return KotlinBuiltIns.isBuiltIn(descriptor);
    }
}
