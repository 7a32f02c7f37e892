package androidx.emoji2.text;

/** The span that marks one emoji in a text. */
public final class EmojiMarkSpan {
    public final EmojiFlags metadata;

    public EmojiMarkSpan(EmojiFlags metadata) {
        this.metadata = metadata;
    }
}
