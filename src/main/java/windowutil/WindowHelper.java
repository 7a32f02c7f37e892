package windowutil;

import android.graphics.Color;
import android.view.Window;

public final class WindowHelper {
    /** Red-packet screens: a status bar in the packet's red. */
    public static void setupWindow(Window window) {
        window.setStatusBarColor(Color.parseColor("#D84E43"));
    }
}
