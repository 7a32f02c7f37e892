package com.google.android.material.button;

import android.view.ViewGroup;

/** ExtendedFloatingActionButton's size its width, height, start and end paddings and layout params. */
public interface ExtendedFabSize {
    int getWidth();

    int getHeight();

    int getPaddingStart();

    int getPaddingEnd();

    ViewGroup.LayoutParams getLayoutParams();
}
