package kotlin.reflect.jvm.internal;

import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor;

/** kotlin-reflect's KFunctionImpl under a short name: a the function of a container built from its descriptor. */
public final class h0_2 {
    public final KFunctionImpl a;

    public h0_2(e0_2 container, FunctionDescriptor descriptor) {
        a = new KFunctionImpl(container.a, descriptor);
    }
}
