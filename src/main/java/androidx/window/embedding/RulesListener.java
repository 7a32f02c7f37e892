package androidx.window.embedding;

import java.util.Set;

/** Hears the whole set of registered rules after a change. */
public interface RulesListener {
    void onRulesChanged(Set<RuleSpec> rules);
}
