package androidx.emoji2.text;

import android.text.Spannable;
import android.text.SpannableStringBuilder;

/** A spannable copy of a text that emoji spans are added to. */
public final class g0_2 extends SpannableStringBuilder {
    public g0_2(Spannable text) {
        super(text);
    }
}
