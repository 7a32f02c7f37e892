package app.net;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** A client's table of peers by local port; refresh tells its listener that the table changed. */
public class NetClient {
    public static final class PortTable {
        public final Map<Integer, PeerInfo> entries = new ConcurrentHashMap<>();
    }

    public static final class Registry {
        public final PortTable portTable = new PortTable();
    }

    public final Registry registry = new Registry();
    public volatile boolean hasPeer;
    public Runnable onRefresh;

    public void refresh() {
        if (onRefresh != null) onRefresh.run();
    }
}
