package swipe;

import android.view.View;

/** A tapped swipe-menu item of a list row: menuView the row's swipe layout, direction the item's place in the menu. */
public final class MenuBridge {
    public final View menuView;
    public final int direction;

    public MenuBridge(View menuView, int direction) {
        this.menuView = menuView;
        this.direction = direction;
    }
}
