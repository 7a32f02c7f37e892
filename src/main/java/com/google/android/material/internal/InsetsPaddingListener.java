package com.google.android.material.internal;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.InsetsWrapper;

/**
 * Material's ViewUtils.OnApplyWindowInsetsListener; handed to
 * ViewUtils.doOnApplyWindowInsets it gets the view's insets and its padding from before them.
 */
public interface InsetsPaddingListener extends ViewUtils.OnApplyWindowInsetsListener {
    InsetsWrapper applyInsets(View view, InsetsWrapper insets, InitialPadding initialPadding);

    @Override
    default WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets, ViewUtils.RelativePadding padding) {
        return applyInsets(view, new InsetsWrapper(insets), new InitialPadding(padding.start, padding.top, padding.end, padding.bottom)).insets;
    }
}
