package com.google.android.material.internal;

import android.view.ViewGroup;

/** A size of an extended FAB (its Size) under a short name: getHeight, b the width, F the layout params. */
public interface h_2 {
    int getHeight();

    int b();

    ViewGroup.LayoutParams F();
}
