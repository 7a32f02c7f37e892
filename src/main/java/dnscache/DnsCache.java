package dnscache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import dnsmodel.HostRecord;

/** The HTTP-DNS answers cached by key (network, host, type). */
public final class DnsCache {
    public static final Map<String, CacheRecord> map = new ConcurrentHashMap<>();

    public static void put(String key, HostRecord record) {
        if (key != null) map.put(key, new CacheRecord(record));
    }

    /** Counts an answer served from the entry. */
    public static void onHit(String key) {
        CacheRecord r = key == null ? null : map.get(key);
        if (r != null) {
            r.hits++;
            if (r.record.stats != null) r.record.stats.hitCount.incrementAndGet();
        }
    }
}
