package app.chat.core;

/** Holds a resource until it is released. */
public class ResourceHolder {
    public Resource resource;

    public interface Resource {
        void release();
    }
}
