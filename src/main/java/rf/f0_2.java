package rf;

import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.j0_2;

/** kotlin-reflect's PropertyAccessorDescriptorImpl under a short name. */
public interface f0_2 extends j0_2 {
    /** The property it belongs to. */
    default PropertyDescriptor o1() {
        return getCorrespondingProperty();
    }
}
