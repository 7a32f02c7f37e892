package com.lxj.xpopup.core;

/** Stand-in for XPopup (not served by the registries): the options of a popup. */
public class PopupInfo {
    public Boolean dismissOnBackPressed = true;
    public Boolean dismissOnTouchOutside = true;
}
