package com.chat.base.ui.components;

import android.animation.AnimatorSet;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.Map;

import app.window.BasePopupWindow;

/**
 * A popup menu whose items fade in one after another while its background grows (DispatchTask
 * type 17 builds the show animation).
 */
public class ActionBarPopupWindow extends BasePopupWindow {
    public boolean animateOnShow = true;
    public AnimatorSet showAnimator;

    public ActionBarPopupWindow(Context context) {
        super(context);
    }

    /** A layout that can be swiped back to its first page. */
    public static class SwipeBackLayout extends FrameLayout {
        public SwipeBackLayout(Context context) {
            super(context);
        }

        public void reset() {
            for (int i = 1; i < getChildCount(); i++) getChildAt(i).setVisibility(GONE);
        }
    }

    /** The menu's content: the items, and the background whose height and alpha animate. */
    public static class ActionBarPopupWindowLayout extends FrameLayout {
        public final LinearLayout itemsLayout;
        public final HashMap<View, Integer> childPositions = new HashMap<>();
        public boolean fromBottom;
        public int firstAnimatedIndex;
        public float targetScaleY = 1.0f;
        private float backScaleY = 1.0f;
        private SwipeBackLayout swipeBack;

        public ActionBarPopupWindowLayout(Context context) {
            super(context);
            itemsLayout = new LinearLayout(context);
            itemsLayout.setOrientation(LinearLayout.VERTICAL);
            addView(itemsLayout);
        }

        public int getItemsCount() {
            return itemsLayout.getChildCount();
        }

        public SwipeBackLayout getSwipeBack() {
            return swipeBack;
        }

        public void setSwipeBack(SwipeBackLayout swipeBack) {
            this.swipeBack = swipeBack;
        }

        public float getBackScaleY() {
            return backScaleY;
        }

        /** Grows the background; each item shows once the background has reached its place. */
        public void setBackScaleY(float value) {
            backScaleY = value;
            int count = childPositions.size();
            for (Map.Entry<View, Integer> entry : childPositions.entrySet()) {
                int position = fromBottom ? count - 1 - entry.getValue() : entry.getValue();
                if (value >= targetScaleY * position / count) entry.getKey().setAlpha(1.0f);
            }
            invalidate();
        }

        public void setBackAlpha(int alpha) {
            if (getBackground() != null) getBackground().setAlpha(alpha);
        }
    }
}
