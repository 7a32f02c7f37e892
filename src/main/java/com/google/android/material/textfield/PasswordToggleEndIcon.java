package com.google.android.material.textfield;

import android.widget.EditText;

/** The password toggle end icon (PasswordToggleEndIconDelegate): editText the field, refreshIconState() redraws the icon's state. */
public final class PasswordToggleEndIcon {
    public final TextInputLayout layout;
    public final EditText editText;

    public PasswordToggleEndIcon(TextInputLayout layout) {
        this.layout = layout;
        this.editText = layout.getEditText();
    }

    public void refreshIconState() {
        layout.refreshEndIconDrawableState();
    }
}
