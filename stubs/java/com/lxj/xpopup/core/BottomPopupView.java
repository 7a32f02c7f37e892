package com.lxj.xpopup.core;

import android.content.Context;

/** Stand-in for XPopup's sheet at the bottom of the screen (shown like any BasePopupView here). */
public class BottomPopupView extends BasePopupView {
    public BottomPopupView(Context context) {
        super(context);
    }
}
