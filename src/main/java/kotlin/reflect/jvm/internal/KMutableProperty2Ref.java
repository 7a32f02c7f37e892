package kotlin.reflect.jvm.internal;

import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor;

/** kotlin-reflect's KMutableProperty2Impl under a short name: a the mutable property of a container built from its descriptor. */
public final class KMutableProperty2Ref {
    public final KMutableProperty2Impl<Object, Object, Object> a;

    public KMutableProperty2Ref(KContainerRef container, PropertyDescriptor descriptor) {
        a = new KMutableProperty2Impl<>(container.a, descriptor);
    }
}
