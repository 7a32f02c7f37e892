/*
 * Wraps kotlin-reflect's lazy Java package fragment provider so callers get a package's fragments
 * as PackageFragmentRef objects rather than LazyJavaPackageFragment. Each lookup goes straight to
 * the held provider, and nothing is cached between calls.
 */
package xf;

import java.util.ArrayList;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaPackageFragmentProvider;
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaPackageFragment;
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.PackageFragmentRef;
import kotlin.reflect.jvm.internal.impl.name.FqName;

/** kotlin-reflect's LazyJavaPackageFragmentProvider. */
public final class PackageFragmentProviderRef {
    public final LazyJavaPackageFragmentProvider provider;

    public PackageFragmentProviderRef(LazyJavaPackageFragmentProvider provider) {
        this.provider = provider;
    }

    /** The fragments of a package. */
    public List<PackageFragmentRef> getPackageFragments(FqName packageName) {
        // A new list is built on each call, with each fragment wrapped in the provider's order; if
        // the provider finds no fragments, the result is an empty list.
        List<PackageFragmentRef> fragments = new ArrayList<>();
        for (LazyJavaPackageFragment fragment : provider.getPackageFragments(packageName)) fragments.add(new PackageFragmentRef(fragment));
        return fragments;
    }
}
