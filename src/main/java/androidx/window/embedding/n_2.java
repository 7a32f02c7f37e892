package androidx.window.embedding;

/** A draggable divider under a short name. */
public final class n_2 extends q_2 {
    public final l_2 dragRange;

    public n_2(int widthDp, int color, l_2 dragRange) {
        super(widthDp, color);
        this.dragRange = dragRange;
    }
}
