package app.descriptor;

import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor;

/** A function a copy builder gives back as built. */
public interface BuiltFunction extends FunctionDescriptor {
}
