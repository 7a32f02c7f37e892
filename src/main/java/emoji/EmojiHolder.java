package emoji;

import androidx.constraintlayout.motion.widget.FieldHolder;

/** The app's emoji manager. */
public final class EmojiHolder {
    public static final FieldHolder manager = new FieldHolder();
}
