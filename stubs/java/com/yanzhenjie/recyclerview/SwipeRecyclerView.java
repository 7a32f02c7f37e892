package com.yanzhenjie.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for SwipeRecyclerView (not served by the registries): a RecyclerView whose adapter
 * positions start after its header views.
 */
public class SwipeRecyclerView extends RecyclerView {
    private final List<View> headers = new ArrayList<>();

    public SwipeRecyclerView(Context context) {
        super(context);
    }

    public SwipeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHeaderView(View view) {
        headers.add(view);
    }

    public int getHeaderCount() {
        return headers.size();
    }
}
