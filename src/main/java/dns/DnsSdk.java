package dns;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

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
}
