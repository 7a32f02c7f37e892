package kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil;

import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor;
import kotlin.reflect.jvm.internal.impl.name.FqName;

/** kotlin-reflect's descriptor name helpers. */
public final class DescriptorNames {
    /** The full name, or null when it has none. */
    public static FqName fqNameOrNull(DeclarationDescriptor d) {
        return DescriptorUtilsKt.fqNameOrNull(d);
    }

    public static FqName fqNameSafe(DeclarationDescriptor d) {
        return DescriptorUtilsKt.getFqNameSafe(d);
    }
}
