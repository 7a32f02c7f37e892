package androidx.window.embedding;

import androidx.collection.ArraySet;

import java.util.HashMap;

/** The registered embedding rules: rules, and rulesByTag. */
public final class RuleRegistry {
    public final ArraySet<RuleSpec> rules = new ArraySet<>();
    public final HashMap<String, RuleSpec> rulesByTag = new HashMap<>();

    /** Registers rule; with replace, a rule of the same tag gives way to it. */
    public void register(RuleSpec rule, boolean replace) {
        if (rules.contains(rule)) return;
        String tag = rule.tag();
        if (tag != null) {
            RuleSpec old = rulesByTag.get(tag);
            if (old != null) {
                if (!replace) throw new IllegalArgumentException("Duplicated tag: " + tag);
                rules.remove(old);
            }
            rulesByTag.put(tag, rule);
        }
        rules.add(rule);
    }
}
