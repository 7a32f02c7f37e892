package app.bus;

/** Posts an event under a key to what is registered for it. */
public interface EventChannel {
    void post(Object param, String key);
}
