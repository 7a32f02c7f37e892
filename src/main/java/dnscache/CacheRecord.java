package dnscache;

import dnsmodel.HostRecord;

/** An entry of the answer cache. */
public final class CacheRecord {
    public final HostRecord record;
    public int hits;

    public CacheRecord(HostRecord record) {
        this.record = record;
    }
}
