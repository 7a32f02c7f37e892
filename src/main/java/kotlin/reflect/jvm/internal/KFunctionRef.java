package kotlin.reflect.jvm.internal;

import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor;

/** kotlin-reflect's KFunctionImpl: function the function of a container built from its descriptor. */
public final class KFunctionRef {
    public final KFunctionImpl function;

    public KFunctionRef(KContainerRef container, FunctionDescriptor descriptor) {
        function = new KFunctionImpl(container.container, descriptor);
    }
}
