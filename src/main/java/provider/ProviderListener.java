package provider;

import java.util.List;

/** A list of providers. */
public interface ProviderListener {
    ProviderItem get(int index);

    void add(ProviderItem item);

    void remove(int index);

    List<?> getAll();

    /** A new empty list. */
    Object b();
}
