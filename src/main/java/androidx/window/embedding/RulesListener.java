package androidx.window.embedding;

import java.util.Set;

/** Hears the whole set of registered rules after a change, under a short name. */
public interface RulesListener {
    void d(Set<RuleSpec> rules);
}
