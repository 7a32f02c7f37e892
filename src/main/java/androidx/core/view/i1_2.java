package androidx.core.view;

import java.util.WeakHashMap;

/** ViewCompat's view id cache under a short name. */
public final class i1_2 {
    public static final WeakHashMap<Object, Object> a = new WeakHashMap<>();
}
