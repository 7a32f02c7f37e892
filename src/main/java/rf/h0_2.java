package rf;

import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ReceiverParameterDescriptor;

/** kotlin-reflect's PropertyDescriptorImpl under a short name: t, u its receivers, f whether it is a var. */
public interface h0_2 extends PropertyDescriptor {
    default ReceiverParameterDescriptor getT() {
        return getDispatchReceiverParameter();
    }

    default ReceiverParameterDescriptor getU() {
        return getExtensionReceiverParameter();
    }

    default boolean getF() {
        return isVar();
    }
}
