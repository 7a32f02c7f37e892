package com.google.android.material.button;

import android.view.ViewGroup;

/** ExtendedFloatingActionButton's size under a short name: width b, height, paddings a0 (start) and j (end), layout params F. */
public interface a_2 {
    int b();

    int getHeight();

    int a0();

    int j();

    ViewGroup.LayoutParams F();
}
