package androidx.window.embedding;

import java.util.HashSet;
import java.util.Set;

/** An activity rule (activities that always expand) under a short name: b the filters, c alwaysExpand. */
public final class c_2 extends p0_2 {
    public final Set<b_2> b;
    public final boolean c;

    public c_2(String tag, Set<b_2> filters, boolean alwaysExpand) {
        super(tag);
        b = filters;
        c = alwaysExpand;
    }

    @Override
    public EmbeddingRule toRule() {
        Set<ActivityFilter> filters = new HashSet<>();
        for (b_2 f : b) filters.add(f.toFilter());
        return new ActivityRule.Builder(filters).setAlwaysExpand(c).setTag(a()).build();
    }
}
