package pa;

import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.BundleableUtil;
import com.google.common.collect.ImmutableList;

import java.util.List;

/** ExoPlayer's assertion and bundle-list helpers under a short name. */
public final class a_2 {
    /** Throws IllegalArgumentException unless the expression holds. */
    public static void h(boolean expression) {
        Assertions.checkArgument(expression);
    }

    /** The objects the creator makes from each bundle, in order. */
    public static <T extends Bundleable> ImmutableList<T> x(Bundleable.Creator<T> creator, List<Bundle> bundles) {
        return BundleableUtil.fromBundleList(creator, bundles);
    }
}
