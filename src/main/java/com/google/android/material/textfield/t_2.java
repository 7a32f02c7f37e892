package com.google.android.material.textfield;

import android.widget.EditText;

/** The password toggle end icon (PasswordToggleEndIconDelegate) under its short name: f the field, q() redraws the icon's state. */
public final class t_2 {
    public final TextInputLayout layout;
    public final EditText f;

    public t_2(TextInputLayout layout) {
        this.layout = layout;
        this.f = layout.getEditText();
    }

    public void q() {
        layout.refreshEndIconDrawableState();
    }
}
