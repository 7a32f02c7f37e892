package downloads;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import requests.DownloadTask;

/** The downloads under way, by id. */
public final class RequestQueue {
    private static final RequestQueue INSTANCE = new RequestQueue();
    public final ConcurrentHashMap<Integer, DownloadTask> activeRequests = new ConcurrentHashMap<>();
    /** Numbers the requests in the order they are queued. */
    public final AtomicInteger sequence = new AtomicInteger();

    public static RequestQueue getInstance() {
        return INSTANCE;
    }
}
