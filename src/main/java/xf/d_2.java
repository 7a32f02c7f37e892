package xf;

import java.util.ArrayList;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaPackageFragmentProvider;
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaPackageFragment;
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.r;
import kotlin.reflect.jvm.internal.impl.name.FqName;

/** kotlin-reflect's LazyJavaPackageFragmentProvider under a short name. */
public final class d_2 {
    public final LazyJavaPackageFragmentProvider provider;

    public d_2(LazyJavaPackageFragmentProvider provider) {
        this.provider = provider;
    }

    /** The fragments of a package. */
    public List<r> getPackageFragments(FqName packageName) {
        List<r> fragments = new ArrayList<>();
        for (LazyJavaPackageFragment fragment : provider.getPackageFragments(packageName)) fragments.add(new r(fragment));
        return fragments;
    }
}
