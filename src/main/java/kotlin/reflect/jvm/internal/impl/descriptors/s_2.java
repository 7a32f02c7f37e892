package kotlin.reflect.jvm.internal.impl.descriptors;

import java.util.Collection;
import java.util.List;

/** kotlin-reflect's FunctionDescriptor under a short name, with its members under theirs. */
public interface s_2 extends FunctionDescriptor {
    default List<ReceiverParameterDescriptor> u0() {
        return getContextReceiverParameters();
    }

    default Collection<? extends FunctionDescriptor> j() {
        return getOverriddenDescriptors();
    }

    default boolean N() {
        return isTailrec();
    }

    default boolean A0() {
        return isHiddenToOvercomeSignatureClash();
    }

    default boolean G0() {
        return isHiddenForResolutionEverywhereBesideSupercalls();
    }

    default List<ValueParameterDescriptor> X() {
        return getValueParameters();
    }

    default boolean z() {
        return hasSynthesizedParameterNames();
    }
}
