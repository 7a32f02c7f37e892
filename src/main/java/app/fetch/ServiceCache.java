package app.fetch;

import java.util.LinkedHashMap;
import java.util.Map;

/** A cache that keeps the size most recently used entries. */
public final class ServiceCache extends LinkedHashMap<Object, Object> {
    public final int maxSize;

    public ServiceCache(int size) {
        super(16, 0.75f, true);
        this.maxSize = size;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<Object, Object> eldest) {
        return size() > maxSize;
    }
}
