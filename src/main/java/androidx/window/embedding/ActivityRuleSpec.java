package androidx.window.embedding;

import java.util.HashSet;
import java.util.Set;

/** An activity rule (activities that always expand) under a short name: b the filters, c alwaysExpand. */
public final class ActivityRuleSpec extends RuleSpec {
    public final Set<ActivityFilterSpec> b;
    public final boolean c;

    public ActivityRuleSpec(String tag, Set<ActivityFilterSpec> filters, boolean alwaysExpand) {
        super(tag);
        b = filters;
        c = alwaysExpand;
    }

    @Override
    public EmbeddingRule toRule() {
        Set<ActivityFilter> filters = new HashSet<>();
        for (ActivityFilterSpec f : b) filters.add(f.toFilter());
        return new ActivityRule.Builder(filters).setAlwaysExpand(c).setTag(a()).build();
    }
}
