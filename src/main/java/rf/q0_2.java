package rf;

import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;

/** kotlin-reflect's ValueParameterDescriptorImpl under a short name. */
public interface q0_2 extends ValueParameterDescriptor {
    default boolean o1() {
        return declaresDefaultValue();
    }

    /** The element type of a vararg parameter (field j), else null. */
    default KotlinType getJ() {
        return getVarargElementType();
    }
}
