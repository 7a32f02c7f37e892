package kotlin.reflect.jvm.internal.impl.builtins.jvm;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;

/** Maps a built-in class to its Java analogue, or null (JvmBuiltInsCustomizer's role). */
public interface JavaAnalogueMapper {
    ClassDescriptor getJavaAnalogue(ClassDescriptor builtIn);
}
