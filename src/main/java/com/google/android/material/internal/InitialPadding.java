/*
 * Holds a view's start, top, end and bottom padding as mutable ints, copied from RelativePadding
 * by InsetsPaddingListener.
 */
package com.google.android.material.internal;

/** Material's ViewUtils.RelativePadding. */
public final class InitialPadding {
    public int start;
    public int top;
    public int end;
    public int bottom;

    public InitialPadding(int start, int top, int end, int bottom) {
        this.start = start;
        this.top = top;
        this.end = end;
        this.bottom = bottom;
    }
}
