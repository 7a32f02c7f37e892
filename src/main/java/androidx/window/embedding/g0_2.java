package androidx.window.embedding;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/**
 * The embedding backend of the process, under a short name; registered rules go on to
 * androidx.window's RuleController, which splits activities on large screens.
 */
public final class g0_2 {
    private static t0_2 backend;

    public static synchronized h0_2 a(Context context) {
        if (backend == null) {
            Context app = context.getApplicationContext();
            backend = new t0_2();
            backend.c = rules -> {
                Set<EmbeddingRule> real = new HashSet<>();
                for (p0_2 r : rules) real.add(r.toRule());
                RuleController.getInstance(app).setRules(real);
            };
        }
        return backend;
    }
}
