package resolver;

import dnsmodel.DnsResult;

/** A way to look up a host's addresses; null when it has no answer. */
public interface DnsResolver {
    DnsResult resolve(String host, String queryType);
}
