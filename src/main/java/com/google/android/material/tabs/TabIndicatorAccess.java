package com.google.android.material.tabs;

import android.animation.TimeInterpolator;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.lang.reflect.Field;

/**
 * Material's TabIndicatorInterpolator, and the TabLayout state an indicator
 * strip reads and writes.
 */
public final class TabIndicatorAccess {
    private final TabIndicatorInterpolator interpolator;

    private TabIndicatorAccess(TabIndicatorInterpolator interpolator) {
        this.interpolator = interpolator;
    }

    /** The layout's interpolator (linear, elastic or fade, by its animation mode). */
    public static TabIndicatorAccess of(TabLayout tabLayout) {
        return new TabIndicatorAccess((TabIndicatorInterpolator) field(tabLayout, "tabIndicatorInterpolator"));
    }

    /** The indicator's bounds under the tab. */
    public static RectF indicatorBounds(TabLayout tabLayout, View tab) {
        return TabIndicatorInterpolator.calculateIndicatorWidthForTab(tabLayout, tab);
    }

    /** Moves the indicator the fraction of the way from start to end. */
    public void updateIndicatorForOffset(TabLayout tabLayout, View start, View end, float fraction, Drawable indicator) {
        interpolator.updateIndicatorForOffset(tabLayout, start, end, fraction, indicator);
    }

    public static TimeInterpolator timeInterpolator(TabLayout tabLayout) {
        return (TimeInterpolator) field(tabLayout, "tabIndicatorTimeInterpolator");
    }

    /** The view pager's scroll state (0 idle). */
    public static int scrollState(TabLayout tabLayout) {
        return (Integer) field(tabLayout, "viewPagerScrollState");
    }

    /** The tab the indicator is at, -1 when none yet. */
    public static int position(TabLayout tabLayout) {
        return tabLayout.indicatorPosition;
    }

    public static void setPosition(TabLayout tabLayout, int position) {
        tabLayout.indicatorPosition = position;
    }

    /** Falls back to filling tabs, without a new layout pass. */
    public static void fillTabs(TabLayout tabLayout) {
        tabLayout.tabGravity = TabLayout.GRAVITY_FILL;
        tabLayout.updateTabViews(false);
    }

    private static Object field(TabLayout tabLayout, String name) {
        try {
            Field f = TabLayout.class.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(tabLayout);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
