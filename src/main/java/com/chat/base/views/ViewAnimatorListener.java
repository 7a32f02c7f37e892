/*
 * An animator end listener chosen by kind. For kind 24, it turns the translation the animation
 * left on the chat's tips view into a real top margin.
 */
package com.chat.base.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.chat.uikit.chat.ChatActivity;

/** End of a view animation, by kind: 24 keeps the chat's collapsed tips where they slid to. */
public class ViewAnimatorListener extends AnimatorListenerAdapter {
    public final Object target;
    public final int kind;

    public ViewAnimatorListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Any other kind ends with no effect.
        if (kind == 24) {
            // For this kind the target must be a ChatActivity.
            View tips = ((ChatActivity) target).binding.collapsedTips;
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) tips.getLayoutParams();
            // For example, a margin of 40 with translationY -30 becomes a margin of 10 with
            // translation 0, so the tips stay where they are and later layouts keep that place.
            params.topMargin += (int) tips.getTranslationY();
            tips.setTranslationY(0);
            tips.setLayoutParams(params);
        }
    }
}
