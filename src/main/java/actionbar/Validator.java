package actionbar;

import android.view.Window;

import androidx.appcompat.widget.Toolbar;

/** A toolbar used as the action bar, and the window callback its menus report to. */
public final class Validator {
    public final Toolbar toolbar;
    public final Window.Callback windowCallback;

    public Validator(Toolbar toolbar, Window.Callback windowCallback) {
        this.toolbar = toolbar;
        this.windowCallback = windowCallback;
    }
}
