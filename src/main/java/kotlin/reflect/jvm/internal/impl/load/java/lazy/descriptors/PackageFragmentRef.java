package kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors;

import kotlin.reflect.KProperty;
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererAccess;

/**
 * kotlin-reflect's LazyJavaPackageFragment: memberScope.javaScope its Java scope,
 * binaryClasses its binary classes (a lazy value of the property delegatedProperties[0]).
 */
public final class PackageFragmentRef {
    public static final KProperty<?>[] delegatedProperties = (KProperty<?>[]) DescriptorRendererAccess.field(LazyJavaPackageFragment.class, null, "$$delegatedProperties");

    public final LazyJavaPackageFragment fragment;
    public final Object binaryClasses;
    public final Scopes memberScope;

    public PackageFragmentRef(LazyJavaPackageFragment fragment) {
        this.fragment = fragment;
        this.binaryClasses = DescriptorRendererAccess.field(LazyJavaPackageFragment.class, fragment, "binaryClasses$delegate");
        this.memberScope = new Scopes(new PackageScopeRef(fragment.getMemberScope().getJavaScope$descriptors_jvm()));
    }

    /** The scopes of the package: javaScope the one of its Java classes. */
    public static final class Scopes {
        public final PackageScopeRef javaScope;

        Scopes(PackageScopeRef javaScope) {
            this.javaScope = javaScope;
        }
    }

    @Override
    public String toString() {
        return fragment.toString();
    }
}
