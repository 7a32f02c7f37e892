package androidx.appcompat.view.menu;

/** A menu presenter's callback (MenuPresenter.Callback) under its short name. */
public interface a0_2 {
    void onCloseMenu(p_2 menu, boolean allMenusAreClosing);

    boolean onOpenSubMenu(p_2 subMenu);
}
