/*
 * Recycles WriteLock objects: obtain hands out a pooled lock or builds a new one, and offer keeps
 * a freed lock unless ten are already kept.
 */
package locks;

import java.util.ArrayDeque;

/** Keeps up to 10 freed write locks for reuse. */
public final class WriteLockPool {
    private final ArrayDeque<WriteLock> pool = new ArrayDeque<>();
    public final int kind;

    public WriteLockPool(int kind) {
        this.kind = kind;
    }

    public WriteLock obtain() {
        // ArrayDeque is not thread-safe, so both methods synchronize on it.
        synchronized (pool) {
            WriteLock lock = pool.poll();
            return lock == null ? new WriteLock() : lock;
        }
    }

    public void offer(WriteLock lock) {
        synchronized (pool) {
            if (pool.size() < 10) pool.offer(lock);
        }
    }
}
