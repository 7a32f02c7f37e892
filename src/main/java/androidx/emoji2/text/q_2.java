package androidx.emoji2.text;

/** Called for each emoji found in a text; c() is the result. */
public interface q_2 {
    boolean f(CharSequence text, int start, int end, d0_2 metadata);

    Object c();
}
