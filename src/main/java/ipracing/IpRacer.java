package ipracing;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Races connections to server nodes on its own threads. */
public final class IpRacer {
    private static final IpRacer INSTANCE = new IpRacer();
    /** Connect timeout of one node, ms. */
    public int connectTimeoutMs = 5000;
    public final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "ip-race");
        t.setDaemon(true);
        return t;
    });

    public static IpRacer getInstance() {
        return INSTANCE;
    }
}
