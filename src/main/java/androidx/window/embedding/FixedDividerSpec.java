/*
 * Adds nothing to DividerSpec: width and colour pass straight to the superclass.
 */
package androidx.window.embedding;

/** A fixed divider. */
public final class FixedDividerSpec extends DividerSpec {
    public FixedDividerSpec(int widthDp, int color) {
        super(widthDp, color);
    }
}
