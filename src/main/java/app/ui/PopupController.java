package app.ui;

import com.chat.base.ui.components.ActionBarPopupWindow;

/** Shows its popup menu at a point over an anchor view (DispatchTask type 17). */
public class PopupController {
    public ActionBarPopupWindow popup;

    public PopupController(ActionBarPopupWindow popup) {
        this.popup = popup;
    }
}
