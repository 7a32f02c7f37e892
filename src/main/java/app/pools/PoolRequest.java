package app.pools;

import app.util.PoolEntry;

/** A wish for an entry of a pool: makes one when none is free and takes the one lent. */
public interface PoolRequest {
    PoolEntry create();

    void onAcquired(PoolEntry entry);
}
