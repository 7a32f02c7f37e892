package androidx.window.embedding;

/** A maximum aspect ratio for splitting (androidx.window's EmbeddingAspectRatio) under a short name. */
public final class AspectRatioSpec {
    /** 0 always allows, -1 never, anything else is the ratio. */
    public final float b;
    /** Default in portrait: 1.4. */
    public static final AspectRatioSpec h = new AspectRatioSpec(1.4f);
    /** Default in landscape: always allow. */
    public static final AspectRatioSpec i = new AspectRatioSpec(0f);

    public AspectRatioSpec(float value) {
        b = value;
    }

    public EmbeddingAspectRatio toRatio() {
        if (b == 0f) return EmbeddingAspectRatio.ALWAYS_ALLOW;
        if (b == -1f) return EmbeddingAspectRatio.ALWAYS_DISALLOW;
        return EmbeddingAspectRatio.ratio(b);
    }
}
