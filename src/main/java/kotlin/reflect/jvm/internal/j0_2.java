package kotlin.reflect.jvm.internal;

import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor;

/** kotlin-reflect's KMutableProperty0Impl under a short name: a the mutable property of a container built from its descriptor. */
public final class j0_2 {
    public final KMutableProperty0Impl<Object> a;

    public j0_2(e0_2 container, PropertyDescriptor descriptor) {
        a = new KMutableProperty0Impl<>(container.a, descriptor);
    }
}
