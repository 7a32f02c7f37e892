package androidx.window.embedding;

/** The range a draggable divider moves in, under a short name; a is the system default. */
public class l_2 {
    public static final l_2 a = new l_2();
}
