package downloads;

import java.util.concurrent.ConcurrentHashMap;

import requests.DownloadTask;

/** The downloads under way, by id. */
public final class RequestQueue {
    private static final RequestQueue INSTANCE = new RequestQueue();
    public final ConcurrentHashMap<Integer, DownloadTask> activeRequests = new ConcurrentHashMap<>();

    public static RequestQueue getInstance() {
        return INSTANCE;
    }
}
