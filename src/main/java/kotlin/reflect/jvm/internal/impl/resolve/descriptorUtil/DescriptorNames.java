package kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil;

import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor;
import kotlin.reflect.jvm.internal.impl.name.FqName;

/** kotlin-reflect's descriptor name helpers under a short name. */
public final class e {
    /** The full name, or null when it has none. */
    public static FqName c(DeclarationDescriptor d) {
        return DescriptorUtilsKt.fqNameOrNull(d);
    }

    public static FqName g(DeclarationDescriptor d) {
        return DescriptorUtilsKt.getFqNameSafe(d);
    }
}
