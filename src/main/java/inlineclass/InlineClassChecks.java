/*
 * Static pass-throughs to kotlin-reflect's InlineClassesUtilsKt, each forwarding its single
 * argument unchanged and returning the library's answer.
 */
package inlineclass;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor;
import kotlin.reflect.jvm.internal.impl.resolve.InlineClassesUtilsKt;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;

/** Inline and value class tests of kotlin-reflect. */
public final class InlineClassChecks {
    public static boolean isInline(ClassifierDescriptor d) {
        return InlineClassesUtilsKt.isInlineClass(d);
    }

    /**
     * Asks the value-class question, separate from the inline-class question above.
     */
    public static boolean isValue(ClassifierDescriptor d) {
        return InlineClassesUtilsKt.isValueClass(d);
    }

    /**
     * Tests a type rather than a classifier descriptor.
     */
    public static boolean isInlineType(KotlinType type) {
        return InlineClassesUtilsKt.isInlineClassType(type);
    }
}
