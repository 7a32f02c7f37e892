package app.popup;

import com.lxj.xpopup.core.BasePopupView;

/** Life of a popup: shown, and dismissed. */
public interface PopupCallback {
    void onPopupShown();

    void onShow(BasePopupView popupView);

    void onDismiss();
}
