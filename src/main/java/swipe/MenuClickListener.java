package swipe;

/** A tap on a row's swipe-menu item (a, with the row's adapter position). */
public interface MenuClickListener {
    void a(MenuBridge bridge, int adapterPosition);
}
