package androidx.window.embedding;

/** Divider attributes of a split; NONE is no divider. */
public class DividerSpec {
    public static final DividerSpec NONE = new DividerSpec(0, 0);
    public final int widthDp;
    public final int color;

    public DividerSpec(int widthDp, int color) {
        this.widthDp = widthDp;
        this.color = color;
    }
}
