package na;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * The overflow of a player's control view (its layout manager's part) under a short name: q
 * shows the extra buttons, r hides them, g() keeps the controls from hiding meanwhile.
 */
public final class c0_2 {
    public final Animator q;
    public final Animator r;
    private final View controls;
    private final Runnable hide;

    public c0_2(View controls, View extraButtons, Runnable hide) {
        this.controls = controls;
        this.hide = hide;
        q = ObjectAnimator.ofFloat(extraButtons, View.ALPHA, 0f, 1f);
        r = ObjectAnimator.ofFloat(extraButtons, View.ALPHA, 1f, 0f);
    }

    public void g() {
        controls.removeCallbacks(hide);
        controls.postDelayed(hide, 5000);
    }
}
