/*
 * Declares a fluent builder. Each setter and each one-letter step returns a FunctionCopyBuilder so
 * calls can be chained, and build produces the resulting FunctionDescriptor.
 */
package kotlin.reflect.jvm.internal.impl.descriptors;

import java.util.List;

import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitution;

/** Builds a changed copy of a function (FunctionDescriptor.CopyBuilder); build() builds it. */
public interface FunctionCopyBuilder {
    /**
     * Ends the chain, so call it after every setter whose value the copy should carry.
     */
    FunctionDescriptor build();

    /**
     * Takes a list of parameters, as e does; what each one does with its list is up to the
     * implementation.
     */
    FunctionCopyBuilder c(List<?> parameters);

    FunctionCopyBuilder setAdditionalAnnotations(Annotations additionalAnnotations);

    FunctionCopyBuilder e(List<?> parameters);

    FunctionCopyBuilder setModality(Modality modality);

    FunctionCopyBuilder i();

    FunctionCopyBuilder setReturnType(KotlinType type);

    FunctionCopyBuilder k();

    FunctionCopyBuilder l();

    FunctionCopyBuilder m();

    FunctionCopyBuilder setVisibility(DescriptorVisibility visibility);

    FunctionCopyBuilder o();

    FunctionCopyBuilder setKind(CallableMemberDescriptor.Kind kind);

    FunctionCopyBuilder setOwner(DeclarationDescriptor owner);

    FunctionCopyBuilder setName(Name name);

    FunctionCopyBuilder setSubstitution(TypeSubstitution substitution);

    FunctionCopyBuilder u();
}
