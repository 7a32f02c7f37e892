/*
 * Carries the parsed values of one split pair rule and converts them in toRule into an
 * androidx.window SplitPairRule. Each SplitPairFilterSpec becomes a SplitPairFilter in a new set,
 * the two finish RuleBehaviors are unwrapped to FinishBehavior values, the AspectRatioSpec values
 * become ratios and the SplitAttributesSpec becomes SplitAttributes, all passed through one
 * builder chain.
 */
package androidx.window.embedding;

import java.util.HashSet;
import java.util.Set;

/**
 * A split pair rule: its filters, split attributes, the finish behaviours of primary and secondary,
 * clearTop, the minimum width, height and smallest width in dp, and the maximum aspect ratios.
 */
public final class SplitPairRuleSpec extends RuleSpec {
    public final Set<SplitPairFilterSpec> filters;
    public final SplitAttributesSpec attributes;
    /**
     * Both finish fields are read only through finishBehavior, so a layout-direction constant
     * placed here yields null.
     */
    public final RuleBehavior finishPrimaryWithSecondary;
    public final RuleBehavior finishSecondaryWithPrimary;
    public final boolean clearTop;
    public final int minWidthDp;
    public final int minHeightDp;
    public final int minSmallestWidthDp;
    public final AspectRatioSpec maxAspectRatioInPortrait;
    public final AspectRatioSpec maxAspectRatioInLandscape;

    /**
     * Unlike PlaceholderRuleSpec, the tag comes third here, after filters and attributes, so
     * callers must keep this argument order.
     */
    public SplitPairRuleSpec(Set<SplitPairFilterSpec> filters, SplitAttributesSpec attributes, String tag, RuleBehavior finishPrimaryWithSecondary,
            RuleBehavior finishSecondaryWithPrimary, boolean clearTop, int minWidthDp, int minHeightDp,
            int minSmallestWidthDp, AspectRatioSpec maxAspectRatioInPortrait, AspectRatioSpec maxAspectRatioInLandscape) {
        super(tag);
        this.filters = filters;
        this.attributes = attributes;
        this.finishPrimaryWithSecondary = finishPrimaryWithSecondary;
        this.finishSecondaryWithPrimary = finishSecondaryWithPrimary;
        this.clearTop = clearTop;
        this.minWidthDp = minWidthDp;
        this.minHeightDp = minHeightDp;
        this.minSmallestWidthDp = minSmallestWidthDp;
        this.maxAspectRatioInPortrait = maxAspectRatioInPortrait;
        this.maxAspectRatioInLandscape = maxAspectRatioInLandscape;
    }

    @Override
    public EmbeddingRule toRule() {
        // Each call builds a new set, which leaves the stored filters untouched. The local name
        // shadows the field, hence this.filters in the loop.
        Set<SplitPairFilter> filters = new HashSet<>();
        for (SplitPairFilterSpec x : this.filters) filters.add(x.toFilter());
        // Every object field is dereferenced here, so attributes, both finish behaviours and both
        // aspect ratios must be non-null, or toRule throws NullPointerException.
        return new SplitPairRule.Builder(filters).setTag(tag()).setDefaultSplitAttributes(attributes.toAttributes())
                .setFinishPrimaryWithSecondary(finishPrimaryWithSecondary.finishBehavior).setFinishSecondaryWithPrimary(finishSecondaryWithPrimary.finishBehavior)
                .setClearTop(clearTop).setMinWidthDp(minWidthDp).setMinHeightDp(minHeightDp).setMinSmallestWidthDp(minSmallestWidthDp)
                .setMaxAspectRatioInPortrait(maxAspectRatioInPortrait.toRatio()).setMaxAspectRatioInLandscape(maxAspectRatioInLandscape.toRatio()).build();
    }
}
