package kotlin.reflect.jvm.internal;

import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor;

/** kotlin-reflect's KProperty1Impl: property the property of a container built from its descriptor. */
public final class KProperty1Ref {
    public final KProperty1Impl<Object, Object> property;

    public KProperty1Ref(KContainerRef container, PropertyDescriptor descriptor) {
        property = new KProperty1Impl<>(container.container, descriptor);
    }
}
