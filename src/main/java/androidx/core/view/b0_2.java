package androidx.core.view;

import android.view.View;

/** OnApplyWindowInsetsListener under its short name: g0 gets the view's insets and answers the rest. */
public interface b0_2 extends OnApplyWindowInsetsListener {
    t2_2 g0(View view, t2_2 insets);

    @Override
    default WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        return g0(view, new t2_2(insets)).insets;
    }
}
