package androidx.window.embedding;

/** A maximum aspect ratio for splitting (androidx.window's EmbeddingAspectRatio). */
public final class AspectRatioSpec {
    /** 0 always allows, -1 never, anything else is the ratio. */
    public final float value;
    /** Default in portrait: 1.4. */
    public static final AspectRatioSpec PORTRAIT_DEFAULT = new AspectRatioSpec(1.4f);
    /** Default in landscape: always allow. */
    public static final AspectRatioSpec LANDSCAPE_DEFAULT = new AspectRatioSpec(0f);

    public AspectRatioSpec(float value) {
        this.value = value;
    }

    public EmbeddingAspectRatio toRatio() {
        if (value == 0f) return EmbeddingAspectRatio.ALWAYS_ALLOW;
        if (value == -1f) return EmbeddingAspectRatio.ALWAYS_DISALLOW;
        return EmbeddingAspectRatio.ratio(value);
    }
}
