package kotlin.reflect.jvm.internal.impl.descriptors;

import java.util.ArrayList;

/** Helpers of package fragment providers. */
public final class q_2 {
    /** The fragments the provider has for the package. */
    public static ArrayList<c0_2> packageFragments(g0_2 provider, String packageName) {
        ArrayList<c0_2> list = new ArrayList<>();
        provider.collectPackageFragments(packageName, list);
        return list;
    }
}
