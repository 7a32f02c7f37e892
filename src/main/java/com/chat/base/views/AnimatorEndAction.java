/*
 * An animator end listener whose action is chosen by the kind fixed at construction; the target is
 * kept untyped and cast only when that kind needs it.
 */
package com.chat.base.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.chat.base.ui.components.ActionBarPopupWindow;

/** Ends of animations, by kind; 10 clears a popup's finished show animation. */
public final class AnimatorEndAction extends AnimatorListenerAdapter {
    private final Object target;
    private final int kind;

    public AnimatorEndAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Any other kind ends with no effect. For kind 10 the target must be an
        // ActionBarPopupWindow, or the cast throws.
        if (kind == 10) ((ActionBarPopupWindow) target).showAnimator = null;
    }
}
