package androidx.window.embedding;

import java.util.Set;

/** Hears the whole set of registered rules after a change, under a short name. */
public interface m0_2 {
    void d(Set<p0_2> rules);
}
