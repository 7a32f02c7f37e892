package itemprovider;

import android.content.Context;

/** The chat row of a link; c() its context. */
public class UrlItemProvider {
    private final Context context;

    public UrlItemProvider(Context context) {
        this.context = context;
    }

    public Context c() {
        return context;
    }
}
