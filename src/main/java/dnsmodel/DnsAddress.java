package dnsmodel;

/** One resolved address and its time to live in seconds. */
public final class DnsAddress {
    public final String ip;
    public final int ttl;

    public DnsAddress(String ip, int ttl) {
        this.ip = ip;
        this.ttl = ttl;
    }
}
