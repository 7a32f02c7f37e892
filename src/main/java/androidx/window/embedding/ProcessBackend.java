package androidx.window.embedding;

import java.util.concurrent.locks.ReentrantLock;

/** The embedding backend of the process: its registry, and the listener that hears of changes. */
public final class ProcessBackend implements BackendHandle {
    public static final ReentrantLock LOCK = new ReentrantLock();
    public final RuleRegistry registry = new RuleRegistry();
    public RulesListener listener;
}
