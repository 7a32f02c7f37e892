package dns;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import dnsmodel.DnsResult;
import dnsmodel.DnsStats;

/** The HTTP-DNS client's setup (the service account, set by the app before lookups) and its counters. */
public final class DnsSdk {
    public static volatile String accountId = "";
    /** How lookups run: 0 HTTP-DNS first. */
    public static volatile int resolveMode;
    private static final Map<String, DnsStats> STATS = new ConcurrentHashMap<>();

    public static DnsStats getStats(int mode, String host, String type) {
        return STATS.computeIfAbsent(mode + "|" + host + "|" + type, k -> new DnsStats());
    }

    private static final DnsSdk INSTANCE = new DnsSdk();
    /** Whether answers may be served from the cache. */
    public static volatile boolean enabled = true;

    public static DnsSdk getInstance() {
        return INSTANCE;
    }

    /** The cache is off: what it holds is dropped. */
    public void onDisabled() {
        dnscache.DnsCache.map.clear();
    }

    /** Looks host up again in the background (resolver chain of mode) and caches the answer. */
    public static void refresh(int mode, String host, String type) {
        new Thread(() -> {
            DnsResult result = new app.util.DnsResolverChain(mode, true).resolve(host, type);
            if (result != null) new com.dianping.logan.TargetDispatcher(12).buildCacheEntry(result);
            dnscache.CacheRefresher.refreshing.remove(host + "|" + type);
        }, "dns-refresh").start();
    }
}
