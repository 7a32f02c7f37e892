package com.google.android.material.textfield;

import android.widget.EditText;

/** The clear-text end icon (ClearTextEndIconDelegate): editText the field, updateIconVisibility() shows the icon only while there is text. */
public final class ClearTextEndIcon {
    public final TextInputLayout layout;
    public final EditText editText;

    public ClearTextEndIcon(TextInputLayout layout) {
        this.layout = layout;
        this.editText = layout.getEditText();
    }

    public void updateIconVisibility() {
        layout.setEndIconVisible(editText != null && editText.getText() != null && editText.getText().length() > 0);
    }
}
