package app.tabs2;

import android.animation.ValueAnimator;
import android.view.View;

/** Moves a tab indicator from one tab to another as its animation runs. */
public final class IndicatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final TabIndicatorView strip;
    private final View from;
    private final View to;

    public IndicatorUpdateListener(TabIndicatorView strip, View from, View to) {
        this.strip = strip;
        this.from = from;
        this.to = to;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        strip.updateIndicatorForOffset(from, to, animation.getAnimatedFraction());
    }
}
