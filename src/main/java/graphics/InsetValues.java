/*
 * Copies the four edges of an androidx Insets into a value class whose equality and hash compare
 * all four edges.
 */
package graphics;

import androidx.core.graphics.Insets;

/** Insets of the four edges, px. */
public final class InsetValues {
    public static final InsetValues EMPTY = new InsetValues(Insets.NONE);
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public InsetValues(Insets insets) {
        left = insets.left;
        top = insets.top;
        right = insets.right;
        bottom = insets.bottom;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof InsetValues)) return false;
        InsetValues v = (InsetValues) o;
        return left == v.left && top == v.top && right == v.right && bottom == v.bottom;
    }

    @Override
    public int hashCode() {
        // The usual 31-multiplier hash; for edges 1, 2, 3, 4 it gives ((1*31+2)*31+3)*31+4 =
        // 31810.
        return ((left * 31 + top) * 31 + right) * 31 + bottom;
    }
}
