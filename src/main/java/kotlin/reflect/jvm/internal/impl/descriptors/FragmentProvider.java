package kotlin.reflect.jvm.internal.impl.descriptors;

import java.util.Collection;

/** Gives the fragments of a package (PackageFragmentProvider). */
public interface FragmentProvider {
    void collectPackageFragments(String packageName, Collection<SourcePackageFragment> into);
}
