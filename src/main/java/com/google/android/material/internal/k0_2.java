package com.google.android.material.internal;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.InsetsWrapper;

/**
 * Material's ViewUtils.OnApplyWindowInsetsListener under its short name; handed to
 * ViewUtils.doOnApplyWindowInsets it gets the view's insets and its padding from before them.
 */
public interface k0_2 extends ViewUtils.OnApplyWindowInsetsListener {
    InsetsWrapper l(View view, InsetsWrapper insets, l0_2 initialPadding);

    @Override
    default WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets, ViewUtils.RelativePadding padding) {
        return l(view, new InsetsWrapper(insets), new l0_2(padding.start, padding.top, padding.end, padding.bottom)).insets;
    }
}
