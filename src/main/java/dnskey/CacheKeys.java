package dnskey;

/** The key of a cached answer; null without a host. */
public final class CacheKeys {
    public static String build(String network, String host, String type) {
        return host == null ? null : network + "|" + host + "|" + type;
    }
}
