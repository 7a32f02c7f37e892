package com.google.android.material.internal;

import android.view.ViewGroup;

/** A size of an extended FAB (its Size) its height, width and layout params. */
public interface CollapsedFabSize {
    int getHeight();

    int getWidth();

    ViewGroup.LayoutParams getLayoutParams();
}
