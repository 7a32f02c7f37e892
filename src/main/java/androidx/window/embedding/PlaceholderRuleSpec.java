package androidx.window.embedding;

import android.content.Intent;

import java.util.HashSet;
import java.util.Set;

/**
 * A split placeholder rule under a short name: j the filters, k the placeholder intent, l sticky,
 * m the primary's finish behaviour, b c d the minimum sizes in dp, e_3 and f the maximum aspect
 * ratios, g the split attributes.
 */
public final class PlaceholderRuleSpec extends RuleSpec {
    public final Set<ActivityFilterSpec> j;
    public final Intent k;
    public final boolean l;
    public final RuleBehavior m;
    public final int b;
    public final int c;
    public final int d;
    public final AspectRatioSpec e_3;
    public final AspectRatioSpec f;
    public final SplitAttributesSpec g;

    public PlaceholderRuleSpec(String tag, Set<ActivityFilterSpec> filters, Intent placeholderIntent, boolean sticky, RuleBehavior finishPrimaryWithPlaceholder,
            int minWidthDp, int minHeightDp, int minSmallestWidthDp, AspectRatioSpec maxAspectRatioInPortrait,
            AspectRatioSpec maxAspectRatioInLandscape, SplitAttributesSpec attributes) {
        super(tag);
        j = filters;
        k = placeholderIntent;
        l = sticky;
        m = finishPrimaryWithPlaceholder;
        b = minWidthDp;
        c = minHeightDp;
        d = minSmallestWidthDp;
        e_3 = maxAspectRatioInPortrait;
        f = maxAspectRatioInLandscape;
        g = attributes;
    }

    @Override
    public EmbeddingRule toRule() {
        Set<ActivityFilter> filters = new HashSet<>();
        for (ActivityFilterSpec x : j) filters.add(x.toFilter());
        return new SplitPlaceholderRule.Builder(filters, k).setTag(a()).setDefaultSplitAttributes(g.toAttributes())
                .setSticky(l).setFinishPrimaryWithPlaceholder(m.finishBehavior).setMinWidthDp(b).setMinHeightDp(c)
                .setMinSmallestWidthDp(d).setMaxAspectRatioInPortrait(e_3.toRatio())
                .setMaxAspectRatioInLandscape(f.toRatio()).build();
    }
}
