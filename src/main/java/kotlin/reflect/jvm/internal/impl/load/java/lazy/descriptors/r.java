package kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors;

import kotlin.reflect.KProperty;
import kotlin.reflect.jvm.internal.impl.renderer.i_2;

/**
 * kotlin-reflect's LazyJavaPackageFragment under a short name: k.d its Java scope, j its binary
 * classes (a lazy value of the property n[0]).
 */
public final class r {
    public static final KProperty<?>[] n = (KProperty<?>[]) i_2.field(LazyJavaPackageFragment.class, null, "$$delegatedProperties");

    public final LazyJavaPackageFragment fragment;
    public final Object j;
    public final Scopes k;

    public r(LazyJavaPackageFragment fragment) {
        this.fragment = fragment;
        this.j = i_2.field(LazyJavaPackageFragment.class, fragment, "binaryClasses$delegate");
        this.k = new Scopes(new w(fragment.getMemberScope().getJavaScope$descriptors_jvm()));
    }

    /** The scopes of the package: d the one of its Java classes. */
    public static final class Scopes {
        public final w d;

        Scopes(w d) {
            this.d = d;
        }
    }

    @Override
    public String toString() {
        return fragment.toString();
    }
}
