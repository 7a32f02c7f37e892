/*
 * Resolves a host through HTTP-DNS. It loads the cached server list if it is empty, picks the
 * best-scored server and builds the request URL. The retrying request is then handed to the shared
 * app.dns resolver.
 */
package resolvers;

import dns.DnsSdk;
import dnsmodel.DnsResult;
import dnsmodel.DnsServer;
import dnsutil.UrlBuilder;
import httpdns.DnsCache;
import resolver.DnsResolver;

/** Looks a host up on the best-scored HTTP-DNS server, falling back to the servers by address. */
public final class PrimaryResolver implements DnsResolver {
    private static final PrimaryResolver INSTANCE = new PrimaryResolver();

    public static PrimaryResolver getInstance() {
        return INSTANCE;
    }

    @Override
    public DnsResult resolve(String host, String queryType) {
        if (DnsCache.hostList.isEmpty()) DnsCache.load();
        DnsServer server = DnsCache.bestHost();
        // With no usable server there is no answer, and null says so, as the DnsResolver contract
        // allows.
        if (server == null) return null;
        DnsResult result = new DnsResult(host, queryType, DnsSdk.getStats(DnsSdk.resolveMode, host, queryType));
        // The request time is passed as whole seconds since the epoch.
        String url = UrlBuilder.requestUrl(server.host, host, queryType, System.currentTimeMillis() / 1000);
        return app.dns.DnsResolver.getInstance().requestWithRetry(url, server, queryType, host, result);
    }
}
