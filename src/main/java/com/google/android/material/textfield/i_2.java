package com.google.android.material.textfield;

import android.widget.AutoCompleteTextView;

/**
 * The exposed dropdown's end icon (DropdownMenuEndIconDelegate) under its short name: o the time
 * the popup was last shown, m whether a touch just dismissed it, u() opens or closes it.
 */
public final class i_2 {
    public final AutoCompleteTextView view;
    public long o;
    public boolean m;

    public i_2(AutoCompleteTextView view) {
        this.view = view;
    }

    public void u() {
        if (view.isPopupShowing()) m = false;
        if (m) {
            m = false;
            return;
        }
        if (view.isPopupShowing()) {
            view.dismissDropDown();
        } else {
            view.requestFocus();
            view.showDropDown();
        }
    }
}
