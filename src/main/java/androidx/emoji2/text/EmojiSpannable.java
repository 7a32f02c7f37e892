package androidx.emoji2.text;

import android.text.Spannable;
import android.text.SpannableStringBuilder;

/** A spannable copy of a text that emoji spans are added to. */
public final class EmojiSpannable extends SpannableStringBuilder {
    public EmojiSpannable(Spannable text) {
        super(text);
    }
}
