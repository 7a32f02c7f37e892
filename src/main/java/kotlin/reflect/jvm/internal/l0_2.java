package kotlin.reflect.jvm.internal;

import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor;

/** kotlin-reflect's KMutableProperty1Impl under a short name: a the mutable property of a container built from its descriptor. */
public final class l0_2 {
    public final KMutableProperty1Impl<Object, Object> a;

    public l0_2(e0_2 container, PropertyDescriptor descriptor) {
        a = new KMutableProperty1Impl<>(container.a, descriptor);
    }
}
