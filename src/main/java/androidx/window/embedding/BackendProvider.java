package androidx.window.embedding;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/**
 * The embedding backend of the process; registered rules go on to
 * androidx.window's RuleController, which splits activities on large screens.
 */
public final class BackendProvider {
    private static ProcessBackend backend;

    public static synchronized BackendHandle get(Context context) {
        if (backend == null) {
            Context app = context.getApplicationContext();
            backend = new ProcessBackend();
            backend.listener = rules -> {
                Set<EmbeddingRule> real = new HashSet<>();
                for (RuleSpec r : rules) real.add(r.toRule());
                RuleController.getInstance(app).setRules(real);
            };
        }
        return backend;
    }
}
