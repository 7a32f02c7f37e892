package kotlin.reflect.jvm.internal;

import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor;

/** kotlin-reflect's KMutableProperty2Impl: property the mutable property of a container built from its descriptor. */
public final class KMutableProperty2Ref {
    public final KMutableProperty2Impl<Object, Object, Object> property;

    public KMutableProperty2Ref(KContainerRef container, PropertyDescriptor descriptor) {
        property = new KMutableProperty2Impl<>(container.container, descriptor);
    }
}
