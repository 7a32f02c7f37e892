package app.window;

import android.content.Context;
import android.widget.PopupWindow;

/** The app's popup window base. */
public class BasePopupWindow extends PopupWindow {
    public BasePopupWindow(Context context) {
        super(context);
    }
}
