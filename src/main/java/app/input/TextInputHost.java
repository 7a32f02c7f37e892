package app.input;

import android.widget.EditText;

/** Relays each change of a text field's text to its listener (TextChangeListener type 0). */
public final class TextInputHost {
    public interface TextListener {
        void onTextChanged(String text);
    }

    public final TextListener textListener;

    public TextInputHost(EditText editText, TextListener textListener) {
        this.textListener = textListener;
        editText.addTextChangedListener(new TextChangeListener(this, 0));
    }
}
