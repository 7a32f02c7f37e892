package httpdns;

/** Settings of the HTTP-DNS client. */
public final class DnsConfig {
    /** Connect timeout of a lookup, seconds. */
    public static volatile int timeoutSeconds = 3;
}
