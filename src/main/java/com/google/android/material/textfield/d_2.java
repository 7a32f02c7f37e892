package com.google.android.material.textfield;

import android.widget.EditText;

/** The clear-text end icon (ClearTextEndIconDelegate) under its short name: i the field, q() shows the icon only while there is text. */
public final class d_2 {
    public final TextInputLayout layout;
    public final EditText i;

    public d_2(TextInputLayout layout) {
        this.layout = layout;
        this.i = layout.getEditText();
    }

    public void q() {
        layout.setEndIconVisible(i != null && i.getText() != null && i.getText().length() > 0);
    }
}
