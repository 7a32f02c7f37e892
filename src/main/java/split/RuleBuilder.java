/*
 * Copies a SplitAttributesSpec's split type, layout direction and animation into a new spec, with
 * only the divider replaceable.
 */
package split;

import androidx.window.embedding.SplitAttributesSpec;
import androidx.window.embedding.DividerSpec;

/** Builds split attributes from others, with another divider. */
public final class RuleBuilder {
    private final SplitAttributesSpec from;
    public DividerSpec dividerAttributes;

    public RuleBuilder(SplitAttributesSpec from) {
        this.from = from;
        // Starting from the source's divider means that building without changes reproduces the
        // same attributes.
        this.dividerAttributes = from.divider;
    }

    public SplitAttributesSpec build() {
        return new SplitAttributesSpec(from.splitType, from.layoutDirection, from.animation, dividerAttributes);
    }
}
