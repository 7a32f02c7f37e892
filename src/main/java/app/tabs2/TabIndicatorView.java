/*
 * Positions and draws a TabLayout's selected-tab indicator behind a row of tab views. The
 * horizontal bounds live on the indicator drawable: updateIndicatorForTab snaps them to one child,
 * updateIndicatorForOffset places them between two children as a page scrolls, and
 * animateIndicatorToPosition drives a listener with a 0-to-1 ValueAnimator. draw sets only the
 * vertical bounds, from the indicator gravity. A left and right of -1 mean the indicator is
 * hidden. onLayout re-syncs the indicator after every layout, and onMeasure can give the tabs
 * equal widths.
 */
package app.tabs2;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.internal.ViewUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabIndicatorAccess;

public final class TabIndicatorView extends LinearLayout {

    public static final int DEFAULT_POSITION = 0;
    public final TabLayout tabLayout;
    public int rtlDirection;
    public ValueAnimator animator;

    public TabIndicatorView(TabLayout tabLayout, Context context) {
        super(context);
        // Starts at -1, outside the real layout directions 0 and 1, so the first direction change
        // on an older API always requests layout.
        this.rtlDirection = -1;
        this.tabLayout = tabLayout;
        // LinearLayout skips drawing by default; without this, the draw override that paints the
        // indicator wouldn't run.
        setWillNotDraw(false);
    }

    /**
     * Snaps the indicator drawable horizontally to the child at position and records that position
     * as the layout's indicator position.
     */
    public final void updateIndicatorForTab(int position) {
        TabLayout tabLayout = this.tabLayout;
        if (TabIndicatorAccess.scrollState(tabLayout) != 0) {
            // Only jump while the indicator is not already drawn
            if (!(tabLayout.getTabSelectedIndicator().getBounds().left == -1
                    && tabLayout.getTabSelectedIndicator().getBounds().right == -1)) {
                return;
            }
        }
        // While the layout is scrolling, this point is reached only if the indicator is hidden, so
        // a snap never cuts into the movement.
        View childAt = getChildAt(position);
        TabIndicatorAccess interpolator = TabIndicatorAccess.of(tabLayout);
        Drawable drawable = tabLayout.getTabSelectedIndicator();
        interpolator.getClass();
        RectF indicatorRect = TabIndicatorAccess.indicatorBounds(tabLayout, childAt);
        // Only left and right are changed; top and bottom are kept because draw sets them from the
        // gravity.
        drawable.setBounds((int) indicatorRect.left, drawable.getBounds().top, (int) indicatorRect.right, drawable.getBounds().bottom);
        TabIndicatorAccess.setPosition(tabLayout, position);
    }

    public final void setIndicatorHeight(int height) {
        TabLayout tabLayout = this.tabLayout;
        Rect bounds = tabLayout.getTabSelectedIndicator().getBounds();
        // The new bottom equals the height, and draw reads bounds.height() back as the indicator's
        // height.
        tabLayout.getTabSelectedIndicator().setBounds(bounds.left, 0, bounds.right, height);
        requestLayout();
    }

    public final void updateIndicatorForOffset(View startView, View endView, float fraction) {
        TabLayout tabLayout = this.tabLayout;
        // A missing or zero-width start view hides the indicator by setting left and right to -1;
        // draw then skips it because the width is 0, and updateIndicatorForTab treats this as not
        // drawn.
        if (startView != null && startView.getWidth() > 0) {
            TabIndicatorAccess.of(tabLayout).updateIndicatorForOffset(tabLayout, startView, endView, fraction, tabLayout.getTabSelectedIndicator());
        } else {
            Drawable drawable = tabLayout.getTabSelectedIndicator();
            drawable.setBounds(-1, drawable.getBounds().top, -1, tabLayout.getTabSelectedIndicator().getBounds().bottom);
        }
        // Schedules a redraw on the next animation frame, so moves made during scrolling show up.
        postInvalidateOnAnimation();
    }

    public final void animateIndicatorToPosition(int position, int duration, boolean animate) {
        TabLayout tabLayout = this.tabLayout;
        // Already at the position: the call returns at once, so repeated calls don't restart the
        // animation.
        if (TabIndicatorAccess.position(tabLayout) == position) {
            return;
        }
        View currentView = getChildAt(tabLayout.getSelectedTabPosition());
        View targetView = getChildAt(position);
        // The target view is missing when the position is past the last child; the indicator then
        // snaps to the current selection instead.
        if (targetView == null) {
            updateIndicatorForTab(tabLayout.getSelectedTabPosition());
            return;
        }
        // The target is recorded before the animation starts, so onLayout and later calls see
        // where the indicator is heading.
        TabIndicatorAccess.setPosition(tabLayout, position);
        IndicatorUpdateListener listener = new IndicatorUpdateListener(this, currentView, targetView);
        // When animate is true, a new animator runs 0 to 1 over the given duration with the
        // layout's interpolator and drives the listener. Otherwise the running animator keeps its
        // timing and only its listener is replaced, so it goes on toward the new target. onLayout
        // calls that path with duration -1, and the duration is not used there.
        if (animate) {
            ValueAnimator valueAnimator = new ValueAnimator();
            this.animator = valueAnimator;
            valueAnimator.setInterpolator(TabIndicatorAccess.timeInterpolator(tabLayout));
            valueAnimator.setDuration(duration);
            valueAnimator.setFloatValues(0.0f, 1.0f);
            valueAnimator.addUpdateListener(listener);
            valueAnimator.start();
            return;
        }
        this.animator.removeAllUpdateListeners();
        this.animator.addUpdateListener(listener);
    }

    @Override
    public final void draw(Canvas canvas) {
        int top;
        int bottom;
        TabLayout tabLayout = this.tabLayout;
        Rect bounds = tabLayout.getTabSelectedIndicator().getBounds();
        int height = bounds.height();
        // A negative height falls back to the drawable's intrinsic height.
        if (height < 0) {
            height = tabLayout.getTabSelectedIndicator().getIntrinsicHeight();
        }
        // Vertical placement of the indicator depends on its gravity
        int gravity = tabLayout.getTabIndicatorGravity();
        // With a view 48 high and an indicator 4 high: gravity 0 gives 44 to 48, 1 gives 22 to 26,
        // 2 gives 0 to 4, 3 gives 0 to 48 and any other value gives 0 to 0.
        if (gravity == 0) {
            top = getHeight() - height;
            bottom = getHeight();
        } else if (gravity == 1) {
            top = (getHeight() - height) / 2;
            bottom = (getHeight() + height) / 2;
        } else if (gravity == 2) {
            top = 0;
            bottom = height;
        } else if (gravity == 3) {
            top = 0;
            bottom = getHeight();
        } else {
            top = 0;
            bottom = 0;
        }
        // A hidden or zero-width indicator is not drawn. It is drawn before super.draw, so the tab
        // views paint over it.
        if (tabLayout.getTabSelectedIndicator().getBounds().width() > 0) {
            Rect indicatorBounds = tabLayout.getTabSelectedIndicator().getBounds();
            tabLayout.getTabSelectedIndicator().setBounds(indicatorBounds.left, top, indicatorBounds.right, bottom);
            tabLayout.getTabSelectedIndicator().draw(canvas);
        }
        super.draw(canvas);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        ValueAnimator valueAnimator = this.animator;
        TabLayout tabLayout = this.tabLayout;
        // A layout during a running animation retargets it to the selected tab. Otherwise the
        // indicator snaps, and the position is first taken from the selection if it is still unset
        // (-1).
        if (valueAnimator != null && valueAnimator.isRunning()) {
            animateIndicatorToPosition(tabLayout.getSelectedTabPosition(), -1, false);
        } else {
            if (TabIndicatorAccess.position(tabLayout) == -1) {
                TabIndicatorAccess.setPosition(tabLayout, tabLayout.getSelectedTabPosition());
            }
            updateIndicatorForTab(TabIndicatorAccess.position(tabLayout));
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        boolean remeasure;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Equal widths are tried only under an exact width spec, and only when tab gravity is 1 or
        // tab mode is 2.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            TabLayout tabLayout = this.tabLayout;
            int mode = tabLayout.getTabGravity();
            boolean needsRemeasure = false;
            if (mode == 1 || tabLayout.getTabMode() == 2) {
                int childCount = getChildCount();
                int maxWidth = 0;
                for (int index = 0; index < childCount; index++) {
                    View childAt = getChildAt(index);
                    // Only visible children count toward maxWidth, but the fit check multiplies by
                    // every child and every child is resized.
                    if (childAt.getVisibility() == View.VISIBLE) {
                        maxWidth = Math.max(maxWidth, childAt.getMeasuredWidth());
                    }
                }
                if (maxWidth > 0) {
                    // For example, 4 tabs with a widest child of 80 need at least 320 plus twice
                    // ViewUtils.dpToPx(context, 16) of measured width.
                    if (maxWidth * childCount <= getMeasuredWidth() - (((int) ViewUtils.dpToPx(getContext(), 16)) * 2)) {
                        boolean changed = false;
                        for (int index = 0; index < childCount; index++) {
                            LayoutParams layoutParams = (LayoutParams) getChildAt(index).getLayoutParams();
                            // changed is set only if some child actually differs, so the second
                            // measure runs only when the layout params changed.
                            if (layoutParams.width != maxWidth || layoutParams.weight != 0.0f) {
                                layoutParams.width = maxWidth;
                                layoutParams.weight = 0.0f;
                                changed = true;
                            }
                        }
                        remeasure = changed;
                    } else {
                        // When equal widths don't fit, tabs are filled instead, and it always
                        // remeasures.
                        TabIndicatorAccess.fillTabs(tabLayout);
                        remeasure = true;
                    }
                    if (remeasure) {
                        needsRemeasure = true;
                    }
                    if (needsRemeasure) {
                        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                    }
                }
            }
        }
    }

    @Override
    public final void onRtlPropertiesChanged(int layoutDirection) {
        super.onRtlPropertiesChanged(layoutDirection);
        // Below API 23 a change of direction requests layout, and the new direction is recorded so
        // the same value doesn't request it again.
        if (Build.VERSION.SDK_INT < 23 && this.rtlDirection != layoutDirection) {
            requestLayout();
            this.rtlDirection = layoutDirection;
        }
    }
}
