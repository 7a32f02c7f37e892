package androidx.recyclerview.widget;

import android.widget.EditText;

/** String helpers. */
public final class TextHelpers {
    /** A builder that starts with a then b. */
    public static StringBuilder concat(String a, String b) {
        return new StringBuilder(a).append(b);
    }

    /** The text of the field ("" when it has none). */
    public static String textOf(EditText editText) {
        CharSequence text = editText.getText();
        return text == null ? "" : text.toString();
    }
}
