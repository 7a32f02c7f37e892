package registry;

/** A decoder registered for a data class and the resource class it makes (Glide's decoder registry entry). */
public final class ResourceEntry {
    public final Class<?> dataClass;
    public final Class<?> resourceClass;
    public final Object decoder;

    public ResourceEntry(Class<?> dataClass, Class<?> resourceClass, Object decoder) {
        this.dataClass = dataClass;
        this.resourceClass = resourceClass;
        this.decoder = decoder;
    }
}
