package androidx.core.view;

import android.view.View;

/** OnApplyWindowInsetsListener: g0 gets the view's insets and answers the rest. */
public interface InsetsListener extends OnApplyWindowInsetsListener {
    InsetsWrapper g0(View view, InsetsWrapper insets);

    @Override
    default WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        return g0(view, new InsetsWrapper(insets)).insets;
    }
}
