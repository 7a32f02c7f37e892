package kotlin.reflect.jvm.internal.impl.descriptors;

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;

/** kotlin-reflect's ClassDescriptor under a short name. */
public interface e extends ClassDescriptor {
    /** The scope of its inner classes. */
    default MemberScope D0() {
        return getUnsubstitutedInnerClassesScope();
    }
}
