package androidx.emoji2.text;

/** Called for each emoji found in a text; getResult() is the result. */
public interface EmojiProcessCallback {
    boolean handleEmoji(CharSequence text, int start, int end, EmojiFlags metadata);

    Object getResult();
}
