package emoji;

import androidx.constraintlayout.motion.widget.g0_2;

/** The app's emoji manager. */
public final class EmojiHolder {
    public static final g0_2 manager = new g0_2();
}
