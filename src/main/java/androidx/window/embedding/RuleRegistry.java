package androidx.window.embedding;

import androidx.collection.ArraySet;

import java.util.HashMap;

/** The registered embedding rules under a short name: a the rules, b the rules by tag. */
public final class RuleRegistry {
    public final ArraySet<RuleSpec> a = new ArraySet<>();
    public final HashMap<String, RuleSpec> b = new HashMap<>();

    /** Registers rule; with replace, a rule of the same tag gives way to it. */
    public void a(RuleSpec rule, boolean replace) {
        if (a.contains(rule)) return;
        String tag = rule.a();
        if (tag != null) {
            RuleSpec old = b.get(tag);
            if (old != null) {
                if (!replace) throw new IllegalArgumentException("Duplicated tag: " + tag);
                a.remove(old);
            }
            b.put(tag, rule);
        }
        a.add(rule);
    }
}
