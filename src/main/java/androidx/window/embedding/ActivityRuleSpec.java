/*
 * Holds an activity rule's tag, filter specs and alwaysExpand flag. toRule converts each filter
 * spec and builds an androidx.window ActivityRule from them.
 */
package androidx.window.embedding;

import java.util.HashSet;
import java.util.Set;

/** An activity rule (activities that always expand). */
public final class ActivityRuleSpec extends RuleSpec {
    public final Set<ActivityFilterSpec> filters;
    public final boolean alwaysExpand;

    public ActivityRuleSpec(String tag, Set<ActivityFilterSpec> filters, boolean alwaysExpand) {
        super(tag);
        this.filters = filters;
        this.alwaysExpand = alwaysExpand;
    }

    @Override
    public EmbeddingRule toRule() {
        // Each call builds a new set, so the spec's own filters set is left unchanged.
        Set<ActivityFilter> filters = new HashSet<>();
        for (ActivityFilterSpec f : this.filters) filters.add(f.toFilter());
        // tag() comes from RuleSpec, which got it through the super constructor.
        return new ActivityRule.Builder(filters).setAlwaysExpand(alwaysExpand).setTag(tag()).build();
    }
}
