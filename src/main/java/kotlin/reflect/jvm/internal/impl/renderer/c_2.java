package kotlin.reflect.jvm.internal.impl.renderer;

import kotlin.jvm.functions.Function1;

/** Renderer functions; n renders any item as nothing (a delegation call shows only its parentheses). */
public final class c_2 {
    public static final Function1<Object, CharSequence> n = item -> "";
}
