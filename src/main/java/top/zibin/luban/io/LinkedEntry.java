package top.zibin.luban.io;

import java.util.List;

/** An entry of the array pool's grouped map: its key, its values, next and prev. */
public final class LinkedEntry {
    public final PooledKey key;
    public List<Object> values;
    public LinkedEntry next;
    public LinkedEntry prev;

    public LinkedEntry(PooledKey key) {
        this.key = key;
        next = this;
        prev = this;
    }
}
