/*
 * Keeps one shared concurrent map of running download requests by id, so threads can change it
 * without locking.
 */
package registry;

import java.util.concurrent.ConcurrentHashMap;

/** The running download requests by id. */
public final class DownloadRegistry {
    private static final DownloadRegistry INSTANCE = new DownloadRegistry();
    public final ConcurrentHashMap<Integer, Object> requests = new ConcurrentHashMap<>();

    public static DownloadRegistry getInstance() {
        return INSTANCE;
    }
}
