package androidx.window.embedding;

import java.util.HashSet;
import java.util.Set;

/**
 * A split pair rule under a short name: j the filters, g the split attributes, k and l the finish
 * behaviours of primary and secondary, m clearTop, b c d the minimum width, height and smallest
 * width in dp, e_3 and f the maximum aspect ratios in portrait and landscape.
 */
public final class SplitPairRuleSpec extends RuleSpec {
    public final Set<SplitPairFilterSpec> j;
    public final SplitAttributesSpec g;
    public final RuleBehavior k;
    public final RuleBehavior l;
    public final boolean m;
    public final int b;
    public final int c;
    public final int d;
    public final AspectRatioSpec e_3;
    public final AspectRatioSpec f;

    public SplitPairRuleSpec(Set<SplitPairFilterSpec> filters, SplitAttributesSpec attributes, String tag, RuleBehavior finishPrimaryWithSecondary,
            RuleBehavior finishSecondaryWithPrimary, boolean clearTop, int minWidthDp, int minHeightDp,
            int minSmallestWidthDp, AspectRatioSpec maxAspectRatioInPortrait, AspectRatioSpec maxAspectRatioInLandscape) {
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
        for (SplitPairFilterSpec x : j) filters.add(x.toFilter());
        return new SplitPairRule.Builder(filters).setTag(a()).setDefaultSplitAttributes(g.toAttributes())
                .setFinishPrimaryWithSecondary(k.finishBehavior).setFinishSecondaryWithPrimary(l.finishBehavior)
                .setClearTop(m).setMinWidthDp(b).setMinHeightDp(c).setMinSmallestWidthDp(d)
                .setMaxAspectRatioInPortrait(e_3.toRatio()).setMaxAspectRatioInLandscape(f.toRatio()).build();
    }
}
