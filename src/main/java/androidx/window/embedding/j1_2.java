package androidx.window.embedding;

import java.util.HashSet;
import java.util.Set;

/**
 * A split pair rule under a short name: j the filters, g the split attributes, k and l the finish
 * behaviours of primary and secondary, m clearTop, b c d the minimum width, height and smallest
 * width in dp, e_3 and f the maximum aspect ratios in portrait and landscape.
 */
public final class j1_2 extends p0_2 {
    public final Set<i1_2> j;
    public final d1_2 g;
    public final a1_2 k;
    public final a1_2 l;
    public final boolean m;
    public final int b;
    public final int c;
    public final int d;
    public final n1_2 e_3;
    public final n1_2 f;

    public j1_2(Set<i1_2> filters, d1_2 attributes, String tag, a1_2 finishPrimaryWithSecondary,
            a1_2 finishSecondaryWithPrimary, boolean clearTop, int minWidthDp, int minHeightDp,
            int minSmallestWidthDp, n1_2 maxAspectRatioInPortrait, n1_2 maxAspectRatioInLandscape) {
        super(tag);
        j = filters;
        g = attributes;
        k = finishPrimaryWithSecondary;
        l = finishSecondaryWithPrimary;
        m = clearTop;
        b = minWidthDp;
        c = minHeightDp;
        d = minSmallestWidthDp;
        e_3 = maxAspectRatioInPortrait;
        f = maxAspectRatioInLandscape;
    }

    @Override
    public EmbeddingRule toRule() {
        Set<SplitPairFilter> filters = new HashSet<>();
        for (i1_2 x : j) filters.add(x.toFilter());
        return new SplitPairRule.Builder(filters).setTag(a()).setDefaultSplitAttributes(g.toAttributes())
                .setFinishPrimaryWithSecondary(k.finishBehavior).setFinishSecondaryWithPrimary(l.finishBehavior)
                .setClearTop(m).setMinWidthDp(b).setMinHeightDp(c).setMinSmallestWidthDp(d)
                .setMaxAspectRatioInPortrait(e_3.toRatio()).setMaxAspectRatioInLandscape(f.toRatio()).build();
    }
}
