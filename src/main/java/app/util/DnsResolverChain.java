/*
 * Holds an ordered list that serves two uses: a chain of DNS resolvers, or encoder entries matched
 * by class. resolve asks each resolver in turn and returns the first answer that is marked
 * resolved or carries addresses. Before each resolver is tried, it checks SDK setup, network state
 * and the host. Any exception or error inside resolve yields null instead of propagating.
 */
package app.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

import dns.DnsSdk;
import dns.HostValidator;
import dnsmodel.DnsAddress;
import dnsmodel.DnsResult;
import encoding.DataEncoder;
import dnslog.Logger;
import network.NetworkState;
import resolver.DnsResolver;
import resolvers.PrimaryResolver;
import resolvers.SecondaryResolver;
import validation.RotationUtils;

public final class DnsResolverChain {
    public final ArrayList resolvers;

    /**
     * The capacity only presizes the list.
     */
    public DnsResolverChain(int capacity) {
        this.resolvers = new ArrayList(capacity);
    }

    // Mode 2 starts with the two built-in resolvers; every other mode starts empty.
    public DnsResolverChain(int mode, boolean flag) {
        switch (mode) {
            case 1:
                this.resolvers = new ArrayList();
                return;
            case 2:
                ArrayList list = new ArrayList();
                this.resolvers = list;
                list.add(PrimaryResolver.getInstance());
                list.add(new SecondaryResolver());
                return;
            default:
                this.resolvers = new ArrayList();
                return;
        }
    }

    public DnsResult resolve(String host, String queryType) {
        // The setup, network and host checks run inside the loop, so an empty chain returns null
        // without running them.
        try {
            Iterator it = this.resolvers.iterator();
            while (it.hasNext()) {
                DnsResolver resolver = (DnsResolver) it.next();
                String accountId = DnsSdk.accountId;
                if (!RotationUtils.isNotEmpty(accountId)) {
                    Logger.debug("DNSResolver Init accountID can not be empty please initalize the SDK before using it!!");
                    // This exception is caught below, so callers see only the log line and a null
                    // result.
                    throw new RuntimeException("DNSResolver Init accountID can not be empty please initalize the SDK before using it!!");
                } else if (!NetworkState.isAvailable()) {
                    Logger.debug("requestDns:Please check the network and use it after confirming it is normal!");
                    // Counts a failure against the current mode, host and query type before giving
                    // up on every resolver.
                    DnsSdk.getStats(DnsSdk.resolveMode, host, queryType).failures.incrementAndGet();
                    return null;
                } else if (!HostValidator.isValidHost(host)) {
                    return null;
                } else {
                    DnsResult result = resolver.resolve(host, queryType);
                    if (result != null) {
                        // The mode is stamped even on a result that is then passed over.
                        result.resolveMode = DnsSdk.resolveMode;
                        if (result.resolved) {
                            return result;
                        }
                        DnsAddress[] addresses = result.addresses;
                        // An unresolved result still counts if it carries at least one address;
                        // otherwise the next resolver is tried.
                        if (addresses != null && addresses.length != 0) {
                            return result;
                        }
                    }
                }
            }
            return null;
        } catch (Exception | Error ignored) {
            return null;
        }
    }

    public void add(Object resolver) {
        this.resolvers.add(resolver);
    }

    // Appends the elements of an array, collection, iterable or iterator.
    public void addAll(Object items) {
        // Null adds nothing. Arrays are presized and copied, and other types such as a Map or
        // String throw.
        if (items != null) {
            boolean isArray = items instanceof Object[];
            ArrayList list = this.resolvers;
            if (isArray) {
                Object[] array = (Object[]) items;
                if (array.length > 0) {
                    list.ensureCapacity(list.size() + array.length);
                    Collections.addAll(list, array);
                }
            } else if (items instanceof Collection) {
                list.addAll((Collection) items);
            } else if (items instanceof Iterable) {
                for (Object item : (Iterable) items) {
                    list.add(item);
                }
            } else if (items instanceof Iterator) {
                Iterator it = (Iterator) items;
                while (it.hasNext()) {
                    list.add(it.next());
                }
            } else {
                throw new UnsupportedOperationException("Don't know how to spread " + String.valueOf(items.getClass()));
            }
        }
    }

    // Returns the encoder of the first entry whose class accepts the given class.
    public synchronized DataEncoder findResolver(Class resourceClass) {
        int size;
        DataEncoder encoder;
        // Entries are tried in insertion order, so an earlier, broader class wins. Every entry
        // reached must be an EncoderEntry; null means no match.
        size = this.resolvers.size();
        int i = 0;
        while (true) {
            if (i >= size) {
                encoder = null;
                break;
            }
            EncoderEntry entry = (EncoderEntry) this.resolvers.get(i);
            if (entry.resourceClass.isAssignableFrom(resourceClass)) {
                encoder = entry.encoder;
                break;
            }
            i++;
        }
        return encoder;
    }
}
