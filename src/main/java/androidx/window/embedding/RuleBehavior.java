/*
 * Packs both the layout-direction and the finish-behaviour values of split rules into one type.
 * Each of the eight constants sets exactly one of its two fields and leaves the other null, and
 * each caller reads the field that fits its use.
 */
package androidx.window.embedding;

/** Layout directions and finish behaviours of split rules. */
public final class RuleBehavior {
    public static final RuleBehavior LOCALE = new RuleBehavior(SplitAttributes.LayoutDirection.LOCALE, null);
    public static final RuleBehavior LEFT_TO_RIGHT = new RuleBehavior(SplitAttributes.LayoutDirection.LEFT_TO_RIGHT, null);
    public static final RuleBehavior RIGHT_TO_LEFT = new RuleBehavior(SplitAttributes.LayoutDirection.RIGHT_TO_LEFT, null);
    public static final RuleBehavior TOP_TO_BOTTOM = new RuleBehavior(SplitAttributes.LayoutDirection.TOP_TO_BOTTOM, null);
    public static final RuleBehavior BOTTOM_TO_TOP = new RuleBehavior(SplitAttributes.LayoutDirection.BOTTOM_TO_TOP, null);
    /**
     * In the finish constants layoutDirection is null, just as finishBehavior is null in the five
     * direction constants above.
     */
    public static final RuleBehavior NEVER = new RuleBehavior(null, SplitRule.FinishBehavior.NEVER);
    public static final RuleBehavior ALWAYS = new RuleBehavior(null, SplitRule.FinishBehavior.ALWAYS);
    public static final RuleBehavior ADJACENT = new RuleBehavior(null, SplitRule.FinishBehavior.ADJACENT);

    public final SplitAttributes.LayoutDirection layoutDirection;
    public final SplitRule.FinishBehavior finishBehavior;

    /**
     * The constructor is private, so the constants above are the only instances and can be
     * compared by identity.
     */
    private RuleBehavior(SplitAttributes.LayoutDirection layoutDirection, SplitRule.FinishBehavior finishBehavior) {
        this.layoutDirection = layoutDirection;
        this.finishBehavior = finishBehavior;
    }
}
