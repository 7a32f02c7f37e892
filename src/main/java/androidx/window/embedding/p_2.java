package androidx.window.embedding;

/** A fixed divider under a short name. */
public final class p_2 extends q_2 {
    public p_2(int widthDp, int color) {
        super(widthDp, color);
    }
}
