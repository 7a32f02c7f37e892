/*
 * Adds extra left, right and bottom insets to a view's margins, using the margins the view had
 * when it was wrapped as the base.
 */
package app.insets;

import android.view.View;
import android.view.ViewGroup;

/** Keeps a view's margins clear of the system bars: its own margins plus the extra insets. */
public class InsetMarginLayout {
    public final View view;
    private final int left, right, bottom;
    public int extraBottomInset;
    public int extraLeftInset;
    public int extraRightInset;

    public InsetMarginLayout(View view) {
        this.view = view;
        // Needs MarginLayoutParams. The base margins are read only once, here, so insets never
        // pile up across updates.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        left = lp.leftMargin;
        right = lp.rightMargin;
        bottom = lp.bottomMargin;
    }

    public void updateMargins() {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // A base of 16 plus an extraLeftInset of 48 gives 64. setLayoutParams makes the view lay
        // out again.
        lp.leftMargin = left + extraLeftInset;
        lp.rightMargin = right + extraRightInset;
        lp.bottomMargin = bottom + extraBottomInset;
        view.setLayoutParams(lp);
    }
}
