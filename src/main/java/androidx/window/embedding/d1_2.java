package androidx.window.embedding;

/** Split attributes (type, layout direction, animation, divider) under a short name. */
public final class d1_2 {
    public final SplitAttributes.SplitType splitType;
    public final a1_2 layoutDirection;
    public final e0_2 animation;
    public final q_2 divider;

    public d1_2(SplitAttributes.SplitType splitType, a1_2 layoutDirection, e0_2 animation, q_2 divider) {
        this.splitType = splitType;
        this.layoutDirection = layoutDirection;
        this.animation = animation;
        this.divider = divider;
    }

    public SplitAttributes toAttributes() {
        return new SplitAttributes.Builder().setSplitType(splitType).setLayoutDirection(layoutDirection.layoutDirection).build();
    }
}
