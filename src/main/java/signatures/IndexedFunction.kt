package signatures

import app.callbacks.TaggedHolder
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.types.ErasureTypeAttributes
import kotlin.reflect.jvm.internal.impl.types.TypeConstructorSubstitution
import kotlin.reflect.jvm.internal.impl.types.TypeProjectionImpl
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor
import kotlin.reflect.jvm.internal.impl.types.Variance
import kotlin.reflect.jvm.internal.impl.types.typeUtil.TypeUtilsKt

/**
 * Kind 18: erases the upper bound of a type parameter for a TaggedHolder of kind 9 (key: the
 * parameter and its erasure attributes). Parameters met in the bounds are erased first and
 * substituted; a parameter already being erased gives the default type.
 */
class IndexedFunction(private val holder: TaggedHolder, private val kind: Int) : (Any?) -> Any {
    override fun invoke(key: Any?): Any {
        @Suppress("UNCHECKED_CAST")
        key as Pair<TypeParameterDescriptor, ErasureTypeAttributes>
        val (parameter, attr) = key
        val visited = attr.visitedTypeParameters
        if (visited != null && parameter.original in visited) return holder.getDefaultType(attr)
        val next = attr.withNewVisitedTypeParameter(parameter)
        val erased = TypeUtilsKt.extractTypeParametersFromUpperBounds(parameter.defaultType, visited).associate {
            it.typeConstructor to TypeProjectionImpl(Variance.OUT_VARIANCE, holder.getTypeForParam(it, next))
        }
        val substitutor = TypeSubstitutor.create(TypeConstructorSubstitution.createByConstructorsMap(erased))
        return holder.collectUpperBounds(substitutor, parameter.upperBounds, attr).firstOrNull() ?: holder.getDefaultType(attr)
    }
}
