package httpdns;

import com.chat.base.config.AppConfig2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import dnsmodel.DnsServer;
import dnsutil.UrlBuilder;

/**
 * The HTTP-DNS servers with their scores, the counters reported to them, and the service's
 * cache version. Servers come from the settings "httpdns_host_servers" (by name) and
 * "httpdns_ip_servers" (by address), comma-separated "host[:port]".
 */
public final class DnsCache {
    public static final String HOST_SERVERS = "httpdns_host_servers";
    public static final String IP_SERVERS = "httpdns_ip_servers";
    public static final CopyOnWriteArrayList<DnsServer> ipv4List = new CopyOnWriteArrayList<>();
    public static final CopyOnWriteArrayList<DnsServer> ipv6List = new CopyOnWriteArrayList<>();
    public static final CopyOnWriteArrayList<DnsServer> hostList = new CopyOnWriteArrayList<>();
    public static final Map<String, Object> countMap = new ConcurrentHashMap<>();
    /** Whether the last request failed without an answer. */
    public static final AtomicBoolean failed = new AtomicBoolean();
    public static volatile String tag;
    public static volatile long version;
    public static volatile long baseVersion;
    public static volatile long lastUpdate;

    /** (Re)reads the server lists from the settings; the DNS service's own name when none is set. */
    public static synchronized void load() {
        AppConfig2 config = AppConfig2.getInstance();
        fill(hostList, config.getString(HOST_SERVERS), "temp_host", "dns.alidns.com");
        fill(ipv4List, config.getString(IP_SERVERS), "temp_ipv4", "");
    }

    private static void fill(List<DnsServer> list, String setting, String type, String fallback) {
        List<DnsServer> servers = new ArrayList<>();
        for (String s : (setting.isEmpty() ? fallback : setting).split(",")) {
            if (!s.trim().isEmpty()) servers.add(new DnsServer(s.trim(), type, 0f));
        }
        list.clear();
        list.addAll(servers);
    }

    /** The server by address with the given rank, best (lowest) score first; null past the end. */
    public static DnsServer serverAt(int index) {
        List<DnsServer> sorted = new ArrayList<>(ipv4List);
        sorted.sort((a, b) -> Float.compare(a.score, b.score));
        return index >= 0 && index < sorted.size() ? sorted.get(index) : null;
    }

    /** The server by name with the best score, or null. */
    public static DnsServer bestHost() {
        DnsServer best = null;
        for (DnsServer s : hostList) if (best == null || s.score < best.score) best = s;
        return best;
    }

    /** The response time recorded for this key ("c" counter), 0 when none. */
    public static float scoreOf(String a, String b, String c) {
        Object v = countMap.get(UrlBuilder.buildKey(a, b, c, "c"));
        return v instanceof Number ? ((Number) v).floatValue() : 0f;
    }

    public static void clearCount(String a, String b, String c, String counter) {
        countMap.remove(UrlBuilder.buildKey(a, b, c, counter));
    }

    /** A new cache version on the server: counters and scores start over from it. */
    public static void reset() {
        countMap.clear();
        for (DnsServer s : hostList) s.score = 0f;
        for (DnsServer s : ipv4List) s.score = 0f;
        baseVersion = version;
        lastUpdate = System.nanoTime();
    }

    /** The lookup URL again, on server, stamped with the server's time (dateMs) instead of ours. */
    public static String refreshUrl(String type, String server, String host, long dateMs) {
        if (dateMs <= 0 || host == null || type == null) return null;
        return UrlBuilder.requestUrl(server, host, type, dateMs / 1000);
    }
}
