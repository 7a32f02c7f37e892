package androidx.window.embedding;

/** A divider drag range by split ratios. */
public final class SplitRatioDragRange extends DragRangeSpec {
    public final float min;
    public final float max;

    public SplitRatioDragRange(float min, float max) {
        this.min = min;
        this.max = max;
    }
}
