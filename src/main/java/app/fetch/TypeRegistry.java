/*
 * Builds a ServiceRegistry over the given list pool and answers class lookups from it,
 * synchronized on this instance so that concurrent finds run one at a time.
 */
package app.fetch;

import com.google.common.reflect.ListPoolHolder;

import java.util.ArrayList;

import ref.ActivityRef;

public final class TypeRegistry {

    public final ServiceRegistry registry;
    public final ActivityRef cache;

    public TypeRegistry(ListPoolHolder listPool) {
        ServiceRegistry serviceRegistry = new ServiceRegistry(listPool);
        ActivityRef activityRef = new ActivityRef(2);
        this.cache = activityRef;
        this.registry = serviceRegistry;
    }

    public final synchronized ArrayList lookup(Class clazz) {
        return registry.find(clazz);
    }
}
