package hg;

import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor;
import kotlin.reflect.jvm.internal.impl.resolve.DescriptorUtils;

/** kotlin-reflect's DescriptorUtils under a short name. */
public final class e {
    public static boolean l(DeclarationDescriptor descriptor) {
        return DescriptorUtils.isCompanionObject(descriptor);
    }
}
