package shared;

import kotlin.reflect.jvm.internal.impl.descriptors.TypeAliasDescriptor;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;

/** What a type alias stands for (kotlin-reflect). */
public final class TypeAliasHelper {
    public static KotlinType expandedTypeOf(TypeAliasDescriptor alias) {
        return alias.getExpandedType();
    }
}
