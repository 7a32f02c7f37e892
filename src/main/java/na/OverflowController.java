package na;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * The overflow of a player's control view (its layout manager's part): showAnimator shows the
 * extra buttons, hideAnimator hides them, resetHideTimer() keeps the controls from hiding meanwhile.
 */
public final class OverflowController {
    public final Animator showAnimator;
    public final Animator hideAnimator;
    private final View controls;
    private final Runnable hide;

    public OverflowController(View controls, View extraButtons, Runnable hide) {
        this.controls = controls;
        this.hide = hide;
        showAnimator = ObjectAnimator.ofFloat(extraButtons, View.ALPHA, 0f, 1f);
        hideAnimator = ObjectAnimator.ofFloat(extraButtons, View.ALPHA, 1f, 0f);
    }

    public void resetHideTimer() {
        controls.removeCallbacks(hide);
        controls.postDelayed(hide, 5000);
    }
}
