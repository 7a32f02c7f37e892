package androidx.core.view;

import android.view.View;

import java.util.WeakHashMap;

/** ViewCompat helpers: the view id cache, receiving content, applying insets. */
public final class ViewCompatHelpers {
    public static final WeakHashMap<Object, Object> a = new WeakHashMap<>();

    /** Lets the view receive the content; answers what it did not take (null when all). */
    public static ContentInfoHolder performReceiveContent(View view, ContentInfoHolder content) {
        ContentInfoCompat rest = ViewCompat.performReceiveContent(view, content.compat);
        return rest == null ? null : new ContentInfoHolder(rest);
    }

    /** The view's own handling of the insets. */
    public static InsetsWrapper onApplyWindowInsets(View view, InsetsWrapper insets) {
        return new InsetsWrapper(ViewCompat.onApplyWindowInsets(view, insets.insets));
    }
}
