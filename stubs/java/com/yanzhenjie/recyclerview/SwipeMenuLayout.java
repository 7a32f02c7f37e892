package com.yanzhenjie.recyclerview;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for SwipeRecyclerView's row layout (not served): closing its menu slides the row back. */
public class SwipeMenuLayout extends FrameLayout {
    public SwipeMenuLayout(Context context) {
        super(context);
    }

    public void smoothCloseMenu() {
        animate().translationX(0f);
    }
}
