/*
 * Holds a rule's default split attributes. toAttributes turns them into androidx.window's
 * SplitAttributes from the split type and the layoutDirection half of the given RuleBehavior.
 */
package androidx.window.embedding;

/** Split attributes (type, layout direction, animation, divider). */
public final class SplitAttributesSpec {
    public final SplitAttributes.SplitType splitType;
    public final RuleBehavior layoutDirection;
    public final AnimationParamsSpec animation;
    public final DividerSpec divider;

    public SplitAttributesSpec(SplitAttributes.SplitType splitType, RuleBehavior layoutDirection, AnimationParamsSpec animation, DividerSpec divider) {
        this.splitType = splitType;
        this.layoutDirection = layoutDirection;
        this.animation = animation;
        this.divider = divider;
    }

    /**
     * Only the layoutDirection field of the RuleBehavior is read, so a finish constant such as
     * NEVER gives a null direction.
     */
    public SplitAttributes toAttributes() {
        return new SplitAttributes.Builder().setSplitType(splitType).setLayoutDirection(layoutDirection.layoutDirection).build();
    }
}
