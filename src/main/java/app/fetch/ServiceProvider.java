package app.fetch;

/** A loader of kind 1 that keeps what it loads in its cache. */
public final class ServiceProvider implements Service {
    public final ServiceCache cache;
    public final int kind;

    public ServiceProvider(ServiceCache cache, int kind) {
        this.cache = cache;
        this.kind = kind;
    }
}
