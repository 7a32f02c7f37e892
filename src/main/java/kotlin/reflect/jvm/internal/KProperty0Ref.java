package kotlin.reflect.jvm.internal;

import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor;

/** kotlin-reflect's KProperty0Impl under a short name: a the property of a container built from its descriptor. */
public final class KProperty0Ref {
    public final KProperty0Impl<Object> a;

    public KProperty0Ref(KContainerRef container, PropertyDescriptor descriptor) {
        a = new KProperty0Impl<>(container.a, descriptor);
    }
}
