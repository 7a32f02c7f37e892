package kotlin.reflect.jvm.internal;

import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor;

/** kotlin-reflect's KMutableProperty1Impl: property the mutable property of a container built from its descriptor. */
public final class KMutableProperty1Ref {
    public final KMutableProperty1Impl<Object, Object> property;

    public KMutableProperty1Ref(KContainerRef container, PropertyDescriptor descriptor) {
        property = new KMutableProperty1Impl<>(container.container, descriptor);
    }
}
