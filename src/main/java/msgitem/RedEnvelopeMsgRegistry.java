/*
 * Stores providers keyed by message type in a ConcurrentHashMap behind the shared INSTANCE, so
 * adds and lookups from different threads need no extra locking.
 */
package msgitem;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import chatitem.MessageItemProvider;

/** The chat-row providers that modules add, by message type. */
public final class RedEnvelopeMsgRegistry {
    public static final RedEnvelopeMsgRegistry INSTANCE = new RedEnvelopeMsgRegistry();
    private final Map<Integer, MessageItemProvider> providers = new ConcurrentHashMap<>();

    public void addProvider(int type, MessageItemProvider provider) {
        // A second provider for the same type replaces the first; getProvider returns null for a
        // type never added.
        providers.put(type, provider);
    }

    public MessageItemProvider getProvider(int type) {
        return providers.get(type);
    }
}
