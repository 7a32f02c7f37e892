package dnsmodel;

/** One HTTP-DNS lookup: the raw answer (status, body, server date, cost) and the addresses read from it. */
public final class DnsResult {
    public final String host;
    public final String type;
    public DnsStats stats;
    public long costMs;
    public int statusCode;
    /** The server's Date header, epoch ms (0 when absent). */
    public long date;
    public String body = "";
    public int resolveMode;
    public boolean resolved;
    public DnsAddress[] addresses;
    /** The network the lookup ran on (e.g. "wifi"), and where the answer came from ("httpdns", "localDns"). */
    public String network;
    public String source = "httpdns";

    public DnsResult(String host, String type, DnsStats stats) {
        this.host = host;
        this.type = type;
        this.stats = stats;
    }
}
