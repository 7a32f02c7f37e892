/*
 * Wraps an activity's content and lets ViewDragHelper drag it from the edge set in edgeFlag.
 * attachToActivity must run first, since it sets the contentView that tryCaptureView requires.
 * During a drag, each position goes to a BottomSheetSwipeHandler. On release the content settles
 * either off screen or back, and computeScroll drives that settle frame by frame.
 */
package com.chat.base.views.swipeback;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.customview.widget.ViewDragHelper;

import java.util.ArrayList;

import app.ui.bottomsheet.BottomSheetSwipeHandler;
import app.ui.bottomsheet.SwipeListener;

/** Holds an activity's content; dragging it from the edge off the screen finishes the activity. */
public class SwipeBackLayout extends FrameLayout {
    /**
     * Bit flags; in the horizontal clamp and on release, LEFT is checked before RIGHT.
     */
    public static final int EDGE_LEFT = 1, EDGE_RIGHT = 2, EDGE_BOTTOM = 8;
    public int edgeFlag = EDGE_LEFT;
    public float scrollPercent;
    /**
     * If scrollPercent is above this on release, the content is thrown off even without a fling.
     */
    public float scrollThreshold = 0.3f;
    public View contentView;
    /**
     * Each is a 20 by 20 translucent GradientDrawable, whose intrinsic size is added to the throw
     * distance on release.
     */
    public Drawable shadowLeft = shadow(), shadowRight = shadow(), shadowBottom = shadow();
    public int contentLeft, contentTop;
    public ArrayList<SwipeListener> listeners = new ArrayList<>();
    public final ViewDragHelper dragHelper;
    public Activity activity;
    private final BottomSheetSwipeHandler tracker = new BottomSheetSwipeHandler(this, 6);

    public SwipeBackLayout(Context context) {
        super(context);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        // Edge tracking reads edgeFlag once, here; changing the field later does not change which
        // edge the helper tracks.
        dragHelper.setEdgeTrackingEnabled(edgeFlag);
    }

    private static Drawable shadow() {
        GradientDrawable d = new GradientDrawable();
        d.setColor(0x33000000);
        d.setSize(20, 20);
        return d;
    }

    /** Moves the activity's content into this layout. */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View content = decor.getChildAt(0);
        // The content must leave the decor before addView, because a view can have only one
        // parent.
        decor.removeView(content);
        addView(content);
        contentView = content;
        // This layout then takes the content's place inside the decor.
        decor.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The helper intercepts only once an edge drag has begun; until then the children receive
        // touches.
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming to this layout.
        return true;
    }

    @Override
    public void computeScroll() {
        // Each call moves the settling view one step and reposts until it comes to rest.
        if (dragHelper.continueSettling(true)) postInvalidateOnAnimation();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (contentView != null) {
            // Places the content at the stored offsets rather than at the usual 0, 0.
            contentView.layout(contentLeft, contentTop, contentLeft + contentView.getMeasuredWidth(),
                    contentTop + contentView.getMeasuredHeight());
        }
    }

    private final class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            // Only the content can be captured, and only when the touch began on the tracked edge.
            return child == contentView && dragHelper.isEdgeTouched(edgeFlag, pointerId);
        }

        @Override
        public int getViewHorizontalDragRange(@NonNull View child) {
            // Any range above 0 lets the helper drag horizontally; the size of the value is not
            // used for clamping.
            return (edgeFlag & (EDGE_LEFT | EDGE_RIGHT)) != 0 ? 1 : 0;
        }

        @Override
        public int getViewVerticalDragRange(@NonNull View child) {
            return (edgeFlag & EDGE_BOTTOM) != 0 ? 1 : 0;
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            // With the left edge the content moves between 0 and its width; for example, a drag to
            // 1200 on a 1080-wide view stops at 1080. With the right edge it moves between minus
            // its width and 0.
            if ((edgeFlag & EDGE_LEFT) != 0) return Math.min(child.getWidth(), Math.max(left, 0));
            if ((edgeFlag & EDGE_RIGHT) != 0) return Math.min(0, Math.max(left, -child.getWidth()));
            return 0;
        }

        @Override
        public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
            // With the bottom flag the content moves upward, between minus its height and 0.
            return (edgeFlag & EDGE_BOTTOM) != 0 ? Math.min(0, Math.max(top, -child.getHeight())) : 0;
        }

        @Override
        public void onViewPositionChanged(@NonNull View view, int left, int top, int dx, int dy) {
            // Passes each new position to the tracker.
            tracker.onSwipeScrolled(left, top);
        }

        @Override
        public void onViewReleased(@NonNull View child, float xvel, float yvel) {
            boolean away = scrollPercent > scrollThreshold;
            // The shadow size is added so the shadow leaves the screen too; for example, 1080 plus
            // 20 gives 1100.
            int w = child.getWidth() + shadowLeft.getIntrinsicWidth();
            int h = child.getHeight() + shadowBottom.getIntrinsicHeight();
            // Left edge: the content goes off to the right when past the threshold or flung
            // rightward (xvel above 0), otherwise it returns to 0. The right and bottom cases
            // mirror this with a leftward or upward fling.
            if ((edgeFlag & EDGE_LEFT) != 0) dragHelper.settleCapturedViewAt(away || xvel > 0 ? w : 0, 0);
            else if ((edgeFlag & EDGE_RIGHT) != 0) dragHelper.settleCapturedViewAt(away || xvel < 0 ? -w : 0, 0);
            else dragHelper.settleCapturedViewAt(0, away || yvel < 0 ? -h : 0);
            // The invalidate starts the computeScroll loop that carries out the settle.
            invalidate();
        }
    }
}
