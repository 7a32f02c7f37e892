package dnsmodel;

import java.util.concurrent.CopyOnWriteArrayList;

/** A cached answer for a host: its addresses (also as "a;b"), time to live (s), when made (nanoTime) and where from. */
public final class HostRecord {
    public String host;
    public String type;
    public String network;
    public String source;
    public int ttl;
    public long createdAt;
    public long elapsed;
    public String ipsText = "";
    public CopyOnWriteArrayList<IpRecord> ips;
    public DnsStats stats;
}
