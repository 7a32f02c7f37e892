package androidx.window.embedding;

/** An animation background of one opaque colour, under a short name. */
public final class ColorBackgroundSpec {
    public final int color;

    public ColorBackgroundSpec(int color) {
        this.color = color;
    }
}
