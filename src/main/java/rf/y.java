package rf;

import java.util.List;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind;
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.Modality;
import kotlin.reflect.jvm.internal.impl.descriptors.ReceiverParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.e;
import kotlin.reflect.jvm.internal.impl.types.SimpleType;

/** kotlin-reflect's ClassDescriptorImpl under a short name, with its members under theirs. */
public interface y extends e {
    default ClassKind l() {
        return getKind();
    }

    default List<ReceiverParameterDescriptor> K0() {
        return getContextReceivers();
    }

    default Modality d() {
        return getModality();
    }

    default boolean G() {
        return isInner();
    }

    default boolean N0() {
        return isData();
    }

    default boolean e() {
        return isValue();
    }

    default boolean v() {
        return isFun();
    }

    default boolean q() {
        return isCompanionObject();
    }

    default DeclarationDescriptor h() {
        return getContainingDeclaration();
    }

    default List<TypeParameterDescriptor> n() {
        return getDeclaredTypeParameters();
    }

    /** The primary constructor. */
    default i_2 O() {
        return (i_2) getUnsubstitutedPrimaryConstructor();
    }

    default SimpleType m() {
        return getDefaultType();
    }
}
