/*
 * Builds a service from a kind fixed at construction: kind 1 makes one MultiCallbackHandler and
 * wraps it in a CachedUrlLoader, and kind 0 makes one ServiceCache and wraps it in a
 * ServiceProvider. Each create call wraps the same delegate object again.
 */
package app.fetch;

import app.common.MultiCallbackHandler;
import app.glide.loader.CachedUrlLoader;

public final class ServiceFactory implements Factory {

    public final int kind;
    public final Object delegate;

    public ServiceFactory(int kind) {
        this.kind = kind;
        switch (kind) {
            case 1:
                this.delegate = new MultiCallbackHandler(28);
                break;
            default:
                this.delegate = new ServiceCache(3);
                break;
        }
    }

    @Override
    public final Service create(ServiceRegistry registry) {
        switch (kind) {
            case 0:
                return new ServiceProvider((ServiceCache) delegate, 1);
            default:
                return new CachedUrlLoader((MultiCallbackHandler) delegate);
        }
    }
}
