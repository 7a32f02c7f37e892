package menu;

/** A row of the contacts screen's menu (new friends, ...); badgeCount shows on it. */
public class ContactMenuItem {
    public int badgeCount;
}
