package androidx.appcompat.view.menu;

import android.view.MenuItem;

/** MenuBuilder.Callback under its short name: an item of the menu picked, the menu's mode changed. */
public interface n_2 {
    boolean onMenuItemSelected(p_2 menu, MenuItem item);

    void onMenuModeChange(p_2 menu);
}
