package androidx.window.embedding;

/** Layout directions (c-g) and finish behaviours (h-j) of split rules, under a short name. */
public final class a1_2 {
    public static final a1_2 c = new a1_2(SplitAttributes.LayoutDirection.LOCALE, null);
    public static final a1_2 d = new a1_2(SplitAttributes.LayoutDirection.LEFT_TO_RIGHT, null);
    public static final a1_2 e = new a1_2(SplitAttributes.LayoutDirection.RIGHT_TO_LEFT, null);
    public static final a1_2 f = new a1_2(SplitAttributes.LayoutDirection.TOP_TO_BOTTOM, null);
    public static final a1_2 g = new a1_2(SplitAttributes.LayoutDirection.BOTTOM_TO_TOP, null);
    public static final a1_2 h = new a1_2(null, SplitRule.FinishBehavior.NEVER);
    public static final a1_2 i = new a1_2(null, SplitRule.FinishBehavior.ALWAYS);
    public static final a1_2 j = new a1_2(null, SplitRule.FinishBehavior.ADJACENT);

    public final SplitAttributes.LayoutDirection layoutDirection;
    public final SplitRule.FinishBehavior finishBehavior;

    private a1_2(SplitAttributes.LayoutDirection layoutDirection, SplitRule.FinishBehavior finishBehavior) {
        this.layoutDirection = layoutDirection;
        this.finishBehavior = finishBehavior;
    }
}
