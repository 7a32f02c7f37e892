package kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors;

import kotlin.reflect.KProperty;
import kotlin.reflect.jvm.internal.impl.renderer.i_2;

/**
 * kotlin-reflect's LazyJavaPackageFragment under a short name: memberScope.javaScope its Java scope,
 * binaryClasses its binary classes (a lazy value of the property delegatedProperties[0]).
 */
public final class r {
    public static final KProperty<?>[] delegatedProperties = (KProperty<?>[]) i_2.field(LazyJavaPackageFragment.class, null, "$$delegatedProperties");

    public final LazyJavaPackageFragment fragment;
    public final Object binaryClasses;
    public final Scopes memberScope;

    public r(LazyJavaPackageFragment fragment) {
        this.fragment = fragment;
        this.binaryClasses = i_2.field(LazyJavaPackageFragment.class, fragment, "binaryClasses$delegate");
        this.memberScope = new Scopes(new w(fragment.getMemberScope().getJavaScope$descriptors_jvm()));
    }

    /** The scopes of the package: javaScope the one of its Java classes. */
    public static final class Scopes {
        public final w javaScope;

        Scopes(w javaScope) {
            this.javaScope = javaScope;
        }
    }

    @Override
    public String toString() {
        return fragment.toString();
    }
}
