package app.chat.callback;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.InsetsWrapper;

/** Told the navigation bar's height whenever a view's insets change. */
public interface OnNavigationHeightListener {
    void onNavigationHeight(int height);

    /** Tells listener the navigation bar height of insets; the insets go on unchanged. */
    static InsetsWrapper notifyNavigationHeight(OnNavigationHeightListener listener, View view, InsetsWrapper insets) {
        listener.onNavigationHeight(insets.impl.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom);
        return insets;
    }
}
