package androidx.window.embedding;

/** An animation background of one opaque colour, under a short name. */
public final class a0_2 {
    public final int color;

    public a0_2(int color) {
        this.color = color;
    }
}
