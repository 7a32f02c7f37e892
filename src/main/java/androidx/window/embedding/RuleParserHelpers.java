package androidx.window.embedding;

import android.content.ComponentName;

import java.util.HashSet;

/** Helpers of the split rule parser. */
public final class RuleParserHelpers {
    /** A split by ratio. */
    public static SplitAttributes.SplitType ratioSplitType(float ratio) {
        return SplitAttributes.SplitType.ratio(ratio);
    }

    public static AspectRatioSpec aspectRatio(float ratio) {
        return new AspectRatioSpec(ratio);
    }

    /** 0 never, 1 always, 2 when adjacent. */
    public static RuleBehavior finishBehavior(int value) {
        switch (value) {
            case 0:
                return RuleBehavior.NEVER;
            case 1:
                return RuleBehavior.ALWAYS;
            case 2:
                return RuleBehavior.ADJACENT;
            default:
                throw new IllegalArgumentException("Unknown finish behavior:" + value);
        }
    }

    /** The component of a class name: ".X" and "X" are in the app's package. */
    public static ComponentName componentName(String packageName, String className) {
        if (className == null || className.isEmpty()) throw new IllegalArgumentException("Activity name must not be null");
        if (className.startsWith(".")) return new ComponentName(packageName, packageName + className);
        if (!className.contains(".")) return new ComponentName(packageName, packageName + "." + className);
        return new ComponentName(packageName, className);
    }

    /** Adds a rule; two rules may not share a tag. */
    public static void addRule(HashSet<RuleSpec> rules, RuleSpec rule) {
        if (rule.tag() != null) {
            for (RuleSpec r : rules) {
                if (rule.tag().equals(r.tag())) throw new IllegalArgumentException("Duplicated tag: " + rule.tag() + ". The tag must be unique in XML rule definition.");
            }
        }
        rules.add(rule);
    }
}
