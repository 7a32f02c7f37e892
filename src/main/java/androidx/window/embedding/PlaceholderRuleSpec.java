/*
 * Carries the parsed values of one placeholder split rule and converts them in toRule into an
 * androidx.window SplitPlaceholderRule. Each ActivityFilterSpec becomes an ActivityFilter, the
 * finish RuleBehavior is unwrapped to its FinishBehavior, the AspectRatioSpec values become ratios
 * and the SplitAttributesSpec becomes SplitAttributes, all fed through one builder chain. The
 * fields are final and set only by the constructor.
 */
package androidx.window.embedding;

import android.content.Intent;

import java.util.HashSet;
import java.util.Set;

/**
 * A split placeholder rule: its filters, placeholder intent, sticky, the primary's finish behaviour,
 * the minimum sizes in dp, the maximum aspect ratios and the split attributes.
 */
public final class PlaceholderRuleSpec extends RuleSpec {
    public final Set<ActivityFilterSpec> filters;
    public final Intent placeholderIntent;
    public final boolean sticky;
    /**
     * Only the finishBehavior half of this RuleBehavior is read. A layout-direction constant such
     * as LOCALE carries null there and would pass null to the builder.
     */
    public final RuleBehavior finishPrimaryWithPlaceholder;
    public final int minWidthDp;
    public final int minHeightDp;
    public final int minSmallestWidthDp;
    public final AspectRatioSpec maxAspectRatioInPortrait;
    public final AspectRatioSpec maxAspectRatioInLandscape;
    public final SplitAttributesSpec attributes;

    /**
     * The tag comes first here, ahead of the filters, unlike in SplitPairRuleSpec where it is the
     * third argument.
     */
    public PlaceholderRuleSpec(String tag, Set<ActivityFilterSpec> filters, Intent placeholderIntent, boolean sticky, RuleBehavior finishPrimaryWithPlaceholder,
            int minWidthDp, int minHeightDp, int minSmallestWidthDp, AspectRatioSpec maxAspectRatioInPortrait,
            AspectRatioSpec maxAspectRatioInLandscape, SplitAttributesSpec attributes) {
        super(tag);
        this.filters = filters;
        this.placeholderIntent = placeholderIntent;
        this.sticky = sticky;
        this.finishPrimaryWithPlaceholder = finishPrimaryWithPlaceholder;
        this.minWidthDp = minWidthDp;
        this.minHeightDp = minHeightDp;
        this.minSmallestWidthDp = minSmallestWidthDp;
        this.maxAspectRatioInPortrait = maxAspectRatioInPortrait;
        this.maxAspectRatioInLandscape = maxAspectRatioInLandscape;
        this.attributes = attributes;
    }

    @Override
    public EmbeddingRule toRule() {
        // Each call fills a fresh set, so this method leaves the stored filters set unchanged. The
        // local name shadows the field, hence this.filters in the loop.
        Set<ActivityFilter> filters = new HashSet<>();
        for (ActivityFilterSpec x : this.filters) filters.add(x.toFilter());
        // Every object field is dereferenced in this chain, so attributes,
        // finishPrimaryWithPlaceholder and both aspect ratios must be non-null, or toRule throws
        // NullPointerException.
        return new SplitPlaceholderRule.Builder(filters, placeholderIntent).setTag(tag()).setDefaultSplitAttributes(attributes.toAttributes())
                .setSticky(sticky).setFinishPrimaryWithPlaceholder(finishPrimaryWithPlaceholder.finishBehavior).setMinWidthDp(minWidthDp).setMinHeightDp(minHeightDp)
                .setMinSmallestWidthDp(minSmallestWidthDp).setMaxAspectRatioInPortrait(maxAspectRatioInPortrait.toRatio())
                .setMaxAspectRatioInLandscape(maxAspectRatioInLandscape.toRatio()).build();
    }
}
