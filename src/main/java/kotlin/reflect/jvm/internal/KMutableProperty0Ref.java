package kotlin.reflect.jvm.internal;

import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor;

/** kotlin-reflect's KMutableProperty0Impl: property the mutable property of a container built from its descriptor. */
public final class KMutableProperty0Ref {
    public final KMutableProperty0Impl<Object> property;

    public KMutableProperty0Ref(KContainerRef container, PropertyDescriptor descriptor) {
        property = new KMutableProperty0Impl<>(container.container, descriptor);
    }
}
