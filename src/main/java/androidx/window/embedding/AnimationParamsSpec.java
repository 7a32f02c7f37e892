package androidx.window.embedding;

/** The animation parameters of a split (its background). */
public final class AnimationParamsSpec {
    public final Object background;

    public AnimationParamsSpec(Object background) {
        this.background = background;
    }
}
