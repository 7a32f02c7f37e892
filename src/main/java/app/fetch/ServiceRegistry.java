package app.fetch;

import com.google.common.reflect.ListPoolHolder;

import java.util.ArrayList;
import java.util.List;

/** The model loaders registered per model class (Glide's loader factory role). */
public final class ServiceRegistry {
    private final List<Object[]> entries = new ArrayList<>();
    public final ListPoolHolder listPool;

    public ServiceRegistry(ListPoolHolder listPool) {
        this.listPool = listPool;
    }

    public synchronized void append(Class modelClass, Object loader) {
        entries.add(new Object[]{modelClass, loader});
    }

    /** The loaders, in order of registration, whose model class takes clazz. */
    public synchronized ArrayList find(Class clazz) {
        ArrayList result = new ArrayList();
        for (Object[] e : entries) if (((Class) e[0]).isAssignableFrom(clazz)) result.add(e[1]);
        return result;
    }
}
