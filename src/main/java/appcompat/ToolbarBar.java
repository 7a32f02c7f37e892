package appcompat;

import android.view.Window;

import androidx.appcompat.widget.Toolbar;

/** An action bar on a Toolbar: callback is the window's callback its menu panel goes to. */
public final class ToolbarBar {
    public final Toolbar toolbar;
    public final Window.Callback callback;

    public ToolbarBar(Toolbar toolbar, Window.Callback callback) {
        this.toolbar = toolbar;
        this.callback = callback;
    }
}
