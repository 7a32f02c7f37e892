package com.chat.base.views;

import android.content.Context;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/** A list that takes no touches (it only shows, e.g. a group's member avatars); itemCount is how many it holds. */
public class NoEventRecycleView extends RecyclerView {
    public int itemCount;

    public NoEventRecycleView(Context context) {
        super(context);
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
        requestLayout();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return false;
    }
}
