package kotlin.reflect.jvm.internal;

import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor;

/** kotlin-reflect's KProperty1Impl under a short name: a the property of a container built from its descriptor. */
public final class b1_2 {
    public final KProperty1Impl<Object, Object> a;

    public b1_2(e0_2 container, PropertyDescriptor descriptor) {
        a = new KProperty1Impl<>(container.a, descriptor);
    }
}
