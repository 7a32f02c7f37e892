package appcompat;

import android.view.Window;

import androidx.appcompat.view.menu.MenuBuilder;

/** An activity's AppCompat delegate (its menu part): window is the activity's window. */
public final class DelegateImpl {
    public final Window window;

    public DelegateImpl(Window window) {
        this.window = window;
    }

    /** The action bar's menu closed: the window callback hears of the closed panel (the action bar). */
    public void closeMenu(MenuBuilder menu) {
        Window.Callback callback = window.getCallback();
        if (callback != null) callback.onPanelClosed(androidx.appcompat.app.AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR, menu);
    }
}
