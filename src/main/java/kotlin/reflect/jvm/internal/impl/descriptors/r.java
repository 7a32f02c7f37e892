package kotlin.reflect.jvm.internal.impl.descriptors;

import java.util.List;

import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitution;

/** Builds a changed copy of a function (FunctionDescriptor.CopyBuilder); a() builds it. */
public interface r {
    FunctionDescriptor a();

    r c(List<?> parameters);

    r d(Annotations additionalAnnotations);

    r e(List<?> parameters);

    r g(Modality modality);

    r i();

    r j(KotlinType type);

    r k();

    r l();

    r m();

    r n(DescriptorVisibility visibility);

    r o();

    r q(CallableMemberDescriptor.Kind kind);

    r r(DeclarationDescriptor owner);

    r s(Name name);

    r t(TypeSubstitution substitution);

    r u();
}
