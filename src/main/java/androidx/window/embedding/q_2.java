package androidx.window.embedding;

/** Divider attributes of a split under a short name; c is no divider. */
public class q_2 {
    public static final q_2 c = new q_2(0, 0);
    public final int widthDp;
    public final int color;

    public q_2(int widthDp, int color) {
        this.widthDp = widthDp;
        this.color = color;
    }
}
