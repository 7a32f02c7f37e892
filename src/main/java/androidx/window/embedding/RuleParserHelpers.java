package androidx.window.embedding;

import android.content.ComponentName;

import java.util.HashSet;

/** Helpers of the split rule parser, under a short name. */
public final class RuleParserHelpers {
    /** A split by ratio. */
    public static SplitAttributes.SplitType e(float ratio) {
        return SplitAttributes.SplitType.ratio(ratio);
    }

    public static AspectRatioSpec c(float ratio) {
        return new AspectRatioSpec(ratio);
    }

    /** 0 never, 1 always, 2 when adjacent. */
    public static RuleBehavior g(int value) {
        switch (value) {
            case 0:
                return RuleBehavior.h;
            case 1:
                return RuleBehavior.i;
            case 2:
                return RuleBehavior.j;
            default:
                throw new IllegalArgumentException("Unknown finish behavior:" + value);
        }
    }

    /** The component of a class name: ".X" and "X" are in the app's package. */
    public static ComponentName d(String packageName, String className) {
        if (className == null || className.isEmpty()) throw new IllegalArgumentException("Activity name must not be null");
        if (className.startsWith(".")) return new ComponentName(packageName, packageName + className);
        if (!className.contains(".")) return new ComponentName(packageName, packageName + "." + className);
        return new ComponentName(packageName, className);
    }

    /** Adds a rule; two rules may not share a tag. */
    public static void a(HashSet<RuleSpec> rules, RuleSpec rule) {
        if (rule.a() != null) {
            for (RuleSpec r : rules) {
                if (rule.a().equals(r.a())) throw new IllegalArgumentException("Duplicated tag: " + rule.a() + ". The tag must be unique in XML rule definition.");
            }
        }
        rules.add(rule);
    }
}
