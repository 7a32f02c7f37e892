package kotlin.reflect.jvm.internal.impl.descriptors;

import java.util.Collection;

/** Gives the fragments of a package (PackageFragmentProvider). */
public interface g0_2 {
    void collectPackageFragments(String packageName, Collection<c0_2> into);
}
