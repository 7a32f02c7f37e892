package com.lxj.xpopup.impl;

import android.content.Context;
import android.widget.EditText;

import com.lorvevan.wukongim.db.ActionRunnable;
import com.lxj.xpopup.core.BasePopupView;

/** Stand-in for XPopup's input-and-confirm popup (XPopup is not served): its input underlines when focused. */
public class InputConfirmPopupView extends BasePopupView {
    public EditText et_input;

    public InputConfirmPopupView(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        et_input = new EditText(getContext());
        addView(et_input);
        et_input.post(new ActionRunnable(this, 16));
    }
}
