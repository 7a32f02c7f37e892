package androidx.emoji2.text;

/** An emoji's metadata as the span processor reads it: c its flags (4: already in the font). */
public final class d0_2 {
    public int c;
}
