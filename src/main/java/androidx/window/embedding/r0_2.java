package androidx.window.embedding;

import androidx.collection.ArraySet;

import java.util.HashMap;

/** The registered embedding rules under a short name: a the rules, b the rules by tag. */
public final class r0_2 {
    public final ArraySet<p0_2> a = new ArraySet<>();
    public final HashMap<String, p0_2> b = new HashMap<>();

    /** Registers rule; with replace, a rule of the same tag gives way to it. */
    public void a(p0_2 rule, boolean replace) {
        if (a.contains(rule)) return;
        String tag = rule.a();
        if (tag != null) {
            p0_2 old = b.get(tag);
            if (old != null) {
                if (!replace) throw new IllegalArgumentException("Duplicated tag: " + tag);
                a.remove(old);
            }
            b.put(tag, rule);
        }
        a.add(rule);
    }
}
