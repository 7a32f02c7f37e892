package app.chat.callback;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.t2_2;

/** Told the navigation bar's height whenever a view's insets change. */
public interface OnNavigationHeightListener {
    void onNavigationHeight(int height);

    /** Tells listener the navigation bar height of insets; the insets go on unchanged. */
    static t2_2 a(OnNavigationHeightListener listener, View view, t2_2 insets) {
        listener.onNavigationHeight(insets.a.f(WindowInsetsCompat.Type.navigationBars()).bottom);
        return insets;
    }
}
