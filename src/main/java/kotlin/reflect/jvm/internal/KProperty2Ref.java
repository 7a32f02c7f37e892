package kotlin.reflect.jvm.internal;

import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor;

/** kotlin-reflect's KProperty2Impl: property the property of a container built from its descriptor. */
public final class KProperty2Ref {
    public final KProperty2Impl<Object, Object, Object> property;

    public KProperty2Ref(KContainerRef container, PropertyDescriptor descriptor) {
        property = new KProperty2Impl<>(container.container, descriptor);
    }
}
