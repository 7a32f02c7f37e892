package dnsmodel;

/** One address of a cached answer, with its port, time to live (s) and round-trip time (ms). */
public final class IpRecord {
    public String ip;
    public int port;
    public int ttl;
    public float rtt;
}
