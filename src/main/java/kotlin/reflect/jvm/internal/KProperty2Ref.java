package kotlin.reflect.jvm.internal;

import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor;

/** kotlin-reflect's KProperty2Impl under a short name: a the property of a container built from its descriptor. */
public final class KProperty2Ref {
    public final KProperty2Impl<Object, Object, Object> a;

    public KProperty2Ref(KContainerRef container, PropertyDescriptor descriptor) {
        a = new KProperty2Impl<>(container.a, descriptor);
    }
}
