package androidx.window.embedding;

/** An animation background of one opaque colour. */
public final class ColorBackgroundSpec {
    public final int color;

    public ColorBackgroundSpec(int color) {
        this.color = color;
    }
}
