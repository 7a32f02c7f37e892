package kotlin.reflect.jvm.internal.impl.descriptors;

import java.util.ArrayList;

/** Helpers of package fragment providers. */
public final class FragmentProviders {
    /** The fragments the provider has for the package. */
    public static ArrayList<SourcePackageFragment> packageFragments(FragmentProvider provider, String packageName) {
        ArrayList<SourcePackageFragment> list = new ArrayList<>();
        provider.collectPackageFragments(packageName, list);
        return list;
    }
}
