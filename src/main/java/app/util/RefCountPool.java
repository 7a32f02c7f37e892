package app.util;

import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.pools.PoolRequest;
import app.pools.PooledItem;

/**
 * Lends entries by reference count: an entry stays in use until each borrower gave it back. Counts
 * are kept by entry (a map) or, for PooledItems, by id (a SparseIntArray).
 */
public class RefCountPool {
    public int activeCount;
    public final Object refCounts;
    public final List<PoolEntry> inUse = new ArrayList<>();
    public final List<PoolEntry> available = new ArrayList<>();

    public RefCountPool(boolean byId) {
        refCounts = byId ? new SparseIntArray() : new HashMap<PoolEntry, Integer>();
    }

    /** Lends a free entry (or a new one) to the request and counts the loan. */
    @SuppressWarnings("unchecked")
    public void submit(PoolRequest request) {
        activeCount++;
        PoolEntry entry = available.isEmpty() ? request.create() : available.remove(0);
        if (!inUse.contains(entry)) inUse.add(entry);
        if (refCounts instanceof SparseIntArray) {
            int id = ((PooledItem) entry).id;
            ((SparseIntArray) refCounts).put(id, ((SparseIntArray) refCounts).get(id) + 1);
        } else {
            HashMap<PoolEntry, Integer> counts = (HashMap<PoolEntry, Integer>) refCounts;
            Integer count = counts.get(entry);
            counts.put(entry, count == null ? 1 : count + 1);
        }
        request.onAcquired(entry);
    }
}
