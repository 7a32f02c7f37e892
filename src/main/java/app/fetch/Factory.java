package app.fetch;

/** Builds a loader for the registry (Glide's ModelLoaderFactory). */
public interface Factory {
    Service create(ServiceRegistry registry);
}
