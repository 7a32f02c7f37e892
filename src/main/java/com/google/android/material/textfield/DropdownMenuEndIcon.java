package com.google.android.material.textfield;

import android.widget.AutoCompleteTextView;

/**
 * The exposed dropdown's end icon (DropdownMenuEndIconDelegate):
 * dropdownPopupActivatedAt the time the popup was last shown, dropdownPopupDirty whether a touch
 * just dismissed it, showHideDropdown() opens or closes it.
 */
public final class DropdownMenuEndIcon {
    public final AutoCompleteTextView view;
    public long dropdownPopupActivatedAt;
    public boolean dropdownPopupDirty;

    public DropdownMenuEndIcon(AutoCompleteTextView view) {
        this.view = view;
    }

    public void showHideDropdown() {
        if (view.isPopupShowing()) dropdownPopupDirty = false;
        if (dropdownPopupDirty) {
            dropdownPopupDirty = false;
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
