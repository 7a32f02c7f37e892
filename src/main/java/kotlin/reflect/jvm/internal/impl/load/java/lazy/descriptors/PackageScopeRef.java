package kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.JavaClassRef;
import kotlin.reflect.jvm.internal.impl.name.Name;

/** kotlin-reflect's LazyJavaPackageScope. */
public final class PackageScopeRef {
    public final LazyJavaPackageScope scope;

    public PackageScopeRef(LazyJavaPackageScope scope) {
        this.scope = scope;
    }

    /** The descriptor of a Java class of this package (found by the class, which carries name). */
    public ClassDescriptor findClassifierByJavaClass(Name name, JavaClassRef javaClass) {
        return scope.findClassifierByJavaClass$descriptors_jvm(javaClass.javaClass());
    }
}
