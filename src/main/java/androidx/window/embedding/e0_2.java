package androidx.window.embedding;

/** The animation parameters of a split (its background), under a short name. */
public final class e0_2 {
    public final Object background;

    public e0_2(Object background) {
        this.background = background;
    }
}
