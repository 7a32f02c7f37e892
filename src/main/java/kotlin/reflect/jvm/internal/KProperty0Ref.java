package kotlin.reflect.jvm.internal;

import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor;

/** kotlin-reflect's KProperty0Impl: property the property of a container built from its descriptor. */
public final class KProperty0Ref {
    public final KProperty0Impl<Object> property;

    public KProperty0Ref(KContainerRef container, PropertyDescriptor descriptor) {
        property = new KProperty0Impl<>(container.container, descriptor);
    }
}
