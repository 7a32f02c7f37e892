package kotlin.reflect.jvm.internal;

import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor;

/** kotlin-reflect's KMutableProperty0Impl under a short name: a the mutable property of a container built from its descriptor. */
public final class KMutableProperty0Ref {
    public final KMutableProperty0Impl<Object> a;

    public KMutableProperty0Ref(KContainerRef container, PropertyDescriptor descriptor) {
        a = new KMutableProperty0Impl<>(container.a, descriptor);
    }
}
