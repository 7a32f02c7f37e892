package androidx.window.embedding;

/** A divider drag range by split ratios, under a short name. */
public final class k_2 extends l_2 {
    public final float min;
    public final float max;

    public k_2(float min, float max) {
        this.min = min;
        this.max = max;
    }
}
