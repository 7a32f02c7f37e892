package app.module;

import android.view.View;

import app.chatui.ActionCallback;

/** An item of the chat toolbar: its id, icons, the panel it opens (or null) and its click callback. */
public class ToolbarMenu {
    public final String sid;
    public final int icon;
    public final int selectedIcon;
    public final View view;
    public final ActionCallback callback;

    public ToolbarMenu(String sid, int icon, int selectedIcon, View view, ActionCallback callback) {
        this.sid = sid;
        this.icon = icon;
        this.selectedIcon = selectedIcon;
        this.view = view;
        this.callback = callback;
    }
}
