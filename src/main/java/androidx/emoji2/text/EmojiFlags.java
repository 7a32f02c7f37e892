package androidx.emoji2.text;

/** An emoji's metadata as the span processor reads it: its flags (4: already in the font). */
public final class EmojiFlags {
    public int flags;
}
