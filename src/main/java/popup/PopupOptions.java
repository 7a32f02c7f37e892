/*
 * Extends the popup library's settings holder with fields and defaults. Auto dismiss, shadow
 * background and status bar start on, blur and soft input start off, and the corner radius is 15.
 */
package popup;

import android.view.View;

import com.lxj.xpopup.core.PopupInfo;

/** XPopup's PopupInfo with the settings a loading popup is given. */
public class PopupOptions extends PopupInfo {
    /**
     * Unlike the primitive fields, these boxed Booleans can also be set to null.
     */
    public Boolean autoDismiss = true;
    public Boolean hasBlurBackground = false;
    public View atView;
    public View watchView;
    public float borderRadius = 15f;
    public Boolean autoOpenSoftInput = false;
    public Boolean moveUpToKeyboard = true;
    public Boolean requestFocus = true;
    public Boolean autoFocusEditText = true;
    public int offsetX;
    public boolean centerHorizontal;
    public boolean lightStatusBar;
    public boolean destroyOnDismiss;
    public Boolean hasShadowBg = true;
    public Boolean hasStatusBarShadow = false;
    public Boolean hasStatusBar = true;
    public int maxWidth;
    public int popupType;
}
