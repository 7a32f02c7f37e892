package com.effective.android.panel.view;

import android.app.Activity;
import android.content.Context;
import android.view.Window;
import android.widget.LinearLayout;

/**
 * Stand-in for PanelSwitchHelper's PanelSwitchLayout (com.effective.android:panelSwitchHelper, not
 * served): the layout that keeps the keyboard height (B) and the panel shown (q), and lays the
 * content out above the keyboard or panel.
 */
public class PanelSwitchLayout extends LinearLayout {
    public int B;
    public Panel q;
    /** Height of the content above the keyboard or panel, from the last layout change. */
    public int contentHeight;

    public static class Panel {
        public int panelId;
        public int height;
    }

    public PanelSwitchLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    /** The window the layout is in. */
    public static Window e(PanelSwitchLayout layout) {
        return ((Activity) layout.getContext()).getWindow();
    }

    /** The height of the panel shown. */
    public static int a(int panelId, PanelSwitchLayout layout, Panel panel) {
        return panel.height;
    }

    /** A new keyboard height: the content gets what is left of the screen above keyboard and panel. */
    public static void f(PanelSwitchLayout layout, int keyboardHeight, int bottomHeight, int screenHeight) {
        layout.B = keyboardHeight;
        layout.contentHeight = Math.max(0, screenHeight - bottomHeight);
        layout.requestLayout();
    }
}
