package app.pools;

import app.util.PoolEntry;

/** A pool entry counted by its id. */
public class PooledItem extends PoolEntry {
    public final int id;

    public PooledItem(int id) {
        this.id = id;
    }
}
