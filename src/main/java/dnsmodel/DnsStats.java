package dnsmodel;

import java.util.concurrent.atomic.AtomicInteger;

/** Counters of one host and query type: server errors, network errors, error answers, requests, failed lookups. */
public final class DnsStats {
    public final AtomicInteger seCount = new AtomicInteger();
    public final AtomicInteger neCount = new AtomicInteger();
    public final AtomicInteger errorCount = new AtomicInteger();
    public final AtomicInteger requestCount = new AtomicInteger();
    public final AtomicInteger failures = new AtomicInteger();
    /** Answers served from the cache, and the slowest lookup (ms). */
    public final AtomicInteger hitCount = new AtomicInteger();
    public volatile long maxElapsed;
}
