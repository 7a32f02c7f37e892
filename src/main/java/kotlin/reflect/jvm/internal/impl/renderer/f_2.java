package kotlin.reflect.jvm.internal.impl.renderer;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;

/** A step of a renderer as a function (kind 1: renders a type). */
public final class f_2 implements Function1<Object, CharSequence> {
    public final i_2 renderer;
    public final int kind;

    public f_2(i_2 renderer, int kind) {
        this.renderer = renderer;
        this.kind = kind;
    }

    @Override
    public CharSequence invoke(Object type) {
        return renderer.U((KotlinType) type);
    }
}
