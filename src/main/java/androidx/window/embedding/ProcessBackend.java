package androidx.window.embedding;

import java.util.concurrent.locks.ReentrantLock;

/** The embedding backend of the process under a short name: f its registry, c who hears of changes. */
public final class ProcessBackend implements BackendHandle {
    public static final ReentrantLock i = new ReentrantLock();
    public final RuleRegistry f = new RuleRegistry();
    public RulesListener c;
}
