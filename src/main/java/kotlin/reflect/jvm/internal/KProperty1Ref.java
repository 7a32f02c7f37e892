package kotlin.reflect.jvm.internal;

import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor;

/** kotlin-reflect's KProperty1Impl under a short name: a the property of a container built from its descriptor. */
public final class KProperty1Ref {
    public final KProperty1Impl<Object, Object> a;

    public KProperty1Ref(KContainerRef container, PropertyDescriptor descriptor) {
        a = new KProperty1Impl<>(container.a, descriptor);
    }
}
