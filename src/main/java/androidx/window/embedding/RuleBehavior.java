package androidx.window.embedding;

/** Layout directions (c-g) and finish behaviours (h-j) of split rules, under a short name. */
public final class RuleBehavior {
    public static final RuleBehavior c = new RuleBehavior(SplitAttributes.LayoutDirection.LOCALE, null);
    public static final RuleBehavior d = new RuleBehavior(SplitAttributes.LayoutDirection.LEFT_TO_RIGHT, null);
    public static final RuleBehavior e = new RuleBehavior(SplitAttributes.LayoutDirection.RIGHT_TO_LEFT, null);
    public static final RuleBehavior f = new RuleBehavior(SplitAttributes.LayoutDirection.TOP_TO_BOTTOM, null);
    public static final RuleBehavior g = new RuleBehavior(SplitAttributes.LayoutDirection.BOTTOM_TO_TOP, null);
    public static final RuleBehavior h = new RuleBehavior(null, SplitRule.FinishBehavior.NEVER);
    public static final RuleBehavior i = new RuleBehavior(null, SplitRule.FinishBehavior.ALWAYS);
    public static final RuleBehavior j = new RuleBehavior(null, SplitRule.FinishBehavior.ADJACENT);

    public final SplitAttributes.LayoutDirection layoutDirection;
    public final SplitRule.FinishBehavior finishBehavior;

    private RuleBehavior(SplitAttributes.LayoutDirection layoutDirection, SplitRule.FinishBehavior finishBehavior) {
        this.layoutDirection = layoutDirection;
        this.finishBehavior = finishBehavior;
    }
}
