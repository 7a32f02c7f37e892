package builtins;

import kotlin.reflect.jvm.internal.impl.builtins.StandardNames;
import kotlin.reflect.jvm.internal.impl.name.FqName;

/** Names of Kotlin's built-in classes (kotlin-reflect). */
public final class BuiltInFqNames {
    /** kotlin.Result, the value class that is never mangled. */
    public static final FqName excludedFqName = StandardNames.RESULT_FQ_NAME;
}
