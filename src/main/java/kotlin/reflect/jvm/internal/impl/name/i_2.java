package kotlin.reflect.jvm.internal.impl.name;

/** kotlin-reflect's SpecialNames under a short name: b the name of a companion object without one. */
public final class i_2 {
    public static final Name b = SpecialNames.DEFAULT_NAME_FOR_COMPANION_OBJECT;
}
