package dnscache;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import dnsmodel.HostRecord;

/** Notes the hosts whose cached answers are being refreshed ahead of expiry. */
public final class CacheRefresher {
    public static final Set<String> refreshing = ConcurrentHashMap.newKeySet();

    public static void refresh(HostRecord record) {
        refreshing.add(record.host + "|" + record.type);
    }
}
