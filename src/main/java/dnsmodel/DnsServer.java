package dnsmodel;

/** An HTTP-DNS server: its address ("host" or "host:port"), its list type, and its score (smoothed ms, lower is better). */
public final class DnsServer {
    public final String host;
    public final String type;
    public volatile float score;

    public DnsServer(String host, String type, float score) {
        this.host = host;
        this.type = type;
        this.score = score;
    }
}
