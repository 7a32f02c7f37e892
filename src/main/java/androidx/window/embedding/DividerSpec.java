package androidx.window.embedding;

/** Divider attributes of a split under a short name; c is no divider. */
public class DividerSpec {
    public static final DividerSpec c = new DividerSpec(0, 0);
    public final int widthDp;
    public final int color;

    public DividerSpec(int widthDp, int color) {
        this.widthDp = widthDp;
        this.color = color;
    }
}
