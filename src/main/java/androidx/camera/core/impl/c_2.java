package androidx.camera.core.impl;

/** A CameraX config option key (Config.Option) under its short name. */
public final class c_2 extends Config.Option<Object> {
    private final String id;
    private final Class<?> valueClass;
    private final Object token;

    public c_2(String id, Class<?> valueClass, Object token) {
        this.id = id;
        this.valueClass = valueClass;
        this.token = token;
    }

    @Override
    public String getId() {
        return id;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Class<Object> getValueClass() {
        return (Class<Object>) valueClass;
    }

    @Override
    public Object getToken() {
        return token;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Config.Option && id.equals(((Config.Option<?>) o).getId());
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
