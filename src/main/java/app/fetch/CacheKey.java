/*
 * Pooled lookup keys whose equality and hash follow the wrapped model, so two keys for equal
 * models find the same cache entry.
 */
package app.fetch;

import java.util.ArrayDeque;

/** Key of a model in the ModelLruCache; keys are reused through POOL. */
public final class CacheKey {
    public static final ArrayDeque<CacheKey> POOL = new ArrayDeque<>();
    private Object model;

    public static CacheKey obtain(Object model) {
        CacheKey key;
        synchronized (POOL) {
            // The pool is shared across threads, so polling it is locked; an empty pool yields a
            // new key.
            key = POOL.poll();
        }
        if (key == null) key = new CacheKey();
        key.model = model;
        return key;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CacheKey && model.equals(((CacheKey) o).model);
    }

    @Override
    public int hashCode() {
        return model.hashCode();
    }
}
