package androidx.core.view;

import android.view.View;

/** OnApplyWindowInsetsListener: onApplyInsets gets the view's insets and answers the rest. */
public interface InsetsListener extends OnApplyWindowInsetsListener {
    InsetsWrapper onApplyInsets(View view, InsetsWrapper insets);

    @Override
    default WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        return onApplyInsets(view, new InsetsWrapper(insets)).insets;
    }
}
