package split;

import androidx.window.embedding.d1_2;
import androidx.window.embedding.q_2;

/** Builds split attributes from others, with another divider. */
public final class RuleBuilder {
    private final d1_2 from;
    public q_2 dividerAttributes;

    public RuleBuilder(d1_2 from) {
        this.from = from;
        this.dividerAttributes = from.divider;
    }

    public d1_2 build() {
        return new d1_2(from.splitType, from.layoutDirection, from.animation, dividerAttributes);
    }
}
