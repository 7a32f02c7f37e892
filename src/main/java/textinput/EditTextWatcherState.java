package textinput;

import android.widget.EditText;

import app.input.TextChangeListener;

/**
 * Keeps where the cursor of a text field was after the user's last edit (TextChangeListener type
 * 11): only while watching, while the field has focus and while edits are not suppressed (e.g.
 * while the program itself sets the text).
 */
public final class EditTextWatcherState {
    public final EditText editText;
    public boolean watching = true;
    public boolean suppressed;
    public int selectionStart = -1;

    public EditTextWatcherState(EditText editText) {
        this.editText = editText;
        editText.addTextChangedListener(new TextChangeListener(this, 11));
    }
}
