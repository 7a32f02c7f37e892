/*
 * Resolves through InetAddress.getAllByName and keeps only the addresses of the asked family, each
 * with port 0.
 */
package resolvers;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import dns.DnsSdk;
import dnsmodel.DnsAddress;
import dnsmodel.DnsResult;
import resolver.DnsResolver;

/** Looks a host up with the system's resolver ("A" IPv4, "AAAA" IPv6). */
public final class SecondaryResolver implements DnsResolver {
    @Override
    public DnsResult resolve(String host, String queryType) {
        List<DnsAddress> found = new ArrayList<>();
        try {
            for (InetAddress a : InetAddress.getAllByName(host)) {
                // IPv4 addresses are kept for "A" and any other address for any other type. For
                // "AAAA", an IPv6 address gives false == false and is kept, while an IPv4 one is
                // skipped.
                if ((a instanceof Inet4Address) == "A".equals(queryType)) found.add(new DnsAddress(a.getHostAddress(), 0));
            }
        } catch (UnknownHostException e) {
            // An unknown host gives null, not an empty result.
            return null;
        }
        DnsResult result = new DnsResult(host, queryType, DnsSdk.getStats(DnsSdk.resolveMode, host, queryType));
        result.addresses = found.toArray(new DnsAddress[0]);
        // This is false when the lookup worked but no address matched the family.
        result.resolved = !found.isEmpty();
        return result;
    }
}
