package signatures

import app.callbacks.TaggedHolder
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.TypeEnhancementInfo

/**
 * One method of a class being described: its name, parameter and return types (JVM names) with
 * their qualifiers, and the language version from which wrong nullability is an error.
 */
class MethodBuilder(val owner: TaggedHolder, val name: String, val thrown: String?) {
    val params = ArrayList<Pair<String, TypeEnhancementInfo?>>()
    var returnType: Pair<String, TypeEnhancementInfo?> = Pair("V", null)
}
