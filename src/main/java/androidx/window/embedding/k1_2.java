package androidx.window.embedding;

import android.content.Intent;

import java.util.HashSet;
import java.util.Set;

/**
 * A split placeholder rule under a short name: j the filters, k the placeholder intent, l sticky,
 * m the primary's finish behaviour, b c d the minimum sizes in dp, e_3 and f the maximum aspect
 * ratios, g the split attributes.
 */
public final class k1_2 extends p0_2 {
    public final Set<b_2> j;
    public final Intent k;
    public final boolean l;
    public final a1_2 m;
    public final int b;
    public final int c;
    public final int d;
    public final n1_2 e_3;
    public final n1_2 f;
    public final d1_2 g;

    public k1_2(String tag, Set<b_2> filters, Intent placeholderIntent, boolean sticky, a1_2 finishPrimaryWithPlaceholder,
            int minWidthDp, int minHeightDp, int minSmallestWidthDp, n1_2 maxAspectRatioInPortrait,
            n1_2 maxAspectRatioInLandscape, d1_2 attributes) {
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
        for (b_2 x : j) filters.add(x.toFilter());
        return new SplitPlaceholderRule.Builder(filters, k).setTag(a()).setDefaultSplitAttributes(g.toAttributes())
                .setSticky(l).setFinishPrimaryWithPlaceholder(m.finishBehavior).setMinWidthDp(b).setMinHeightDp(c)
                .setMinSmallestWidthDp(d).setMaxAspectRatioInPortrait(e_3.toRatio())
                .setMaxAspectRatioInLandscape(f.toRatio()).build();
    }
}
