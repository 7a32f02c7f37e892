package registry;

import com.chat.base.config.AppConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.bus.EventChannel;
import app.func.Invoker;
import common.shared.SharedConstants;

/**
 * The process-wide registry of named methods (SharedConstants.INSTANCE): modules register a method
 * under a sid, optionally in a category with a sort order, and other modules invoke it by sid or
 * collect the results of a whole category.
 */
public class RedEnvelopeRegistry extends SharedConstants implements EventChannel {
    private final Map<String, Invoker> methods = new ConcurrentHashMap<>();
    private final List<Entry> categories = new CopyOnWriteArrayList<>();

    private static final class Entry {
        final String sid;
        final String category;
        final int sort;

        Entry(String sid, String category, int sort) {
            this.sid = sid;
            this.category = category;
            this.sort = sort;
        }
    }

    public RedEnvelopeRegistry() {
        // The API base URL is set through the registry ("initBaseUrl") once the server is known,
        // and again when the user types another server address ("update_base_url").
        Invoker setApiUrl = url -> {
            AppConfig.setApiUrl((String) url);
            return null;
        };
        registerMethod("initBaseUrl", setApiUrl);
        registerMethod("update_base_url", setApiUrl);
    }

    public void registerMethod(String sid, Invoker method) {
        methods.put(sid, method);
    }

    public void registerCategoryMethod(String sid, String category, int sort, Invoker method) {
        registerMethod(sid, method);
        categories.removeIf(e -> e.sid.equals(sid));
        categories.add(new Entry(sid, category, sort));
    }

    /** Runs the method registered under sid with param; null when none is registered. */
    public Object invoke(Object param, String sid) {
        Invoker method = methods.get(sid);
        return method == null ? null : method.invoke(param);
    }

    @Override
    public void post(Object param, String sid) {
        invoke(param, sid);
    }

    /** The non-null results of the category's methods, in ascending sort order. */
    @SuppressWarnings("unchecked")
    public <T> ArrayList<T> getList(Object param, String category) {
        List<Entry> entries = new ArrayList<>();
        for (Entry e : categories) if (e.category.equals(category)) entries.add(e);
        entries.sort((a, b) -> Integer.compare(a.sort, b.sort));
        ArrayList<T> list = new ArrayList<>();
        for (Entry e : entries) {
            Object result = invoke(param, e.sid);
            if (result != null) list.add((T) result);
        }
        return list;
    }
}
