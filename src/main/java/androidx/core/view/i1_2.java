package androidx.core.view;

import android.view.View;

import java.util.WeakHashMap;

/** ViewCompat under a short name: the view id cache, receiving content, applying insets. */
public final class i1_2 {
    public static final WeakHashMap<Object, Object> a = new WeakHashMap<>();

    /** Lets the view receive the content; answers what it did not take (null when all). */
    public static i_2 o(View view, i_2 content) {
        ContentInfoCompat rest = ViewCompat.performReceiveContent(view, content.compat);
        return rest == null ? null : new i_2(rest);
    }

    /** The view's own handling of the insets. */
    public static t2_2 n(View view, t2_2 insets) {
        return new t2_2(ViewCompat.onApplyWindowInsets(view, insets.insets));
    }
}
