package kotlin.reflect.jvm.internal;

import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor;

/** kotlin-reflect's KFunctionImpl under a short name: a the function of a container built from its descriptor. */
public final class KFunctionRef {
    public final KFunctionImpl a;

    public KFunctionRef(KContainerRef container, FunctionDescriptor descriptor) {
        a = new KFunctionImpl(container.a, descriptor);
    }
}
