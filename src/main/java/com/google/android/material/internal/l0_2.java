package com.google.android.material.internal;

/** Material's ViewUtils.RelativePadding under its short name: a start, b top, c end, d bottom. */
public final class l0_2 {
    public int a;
    public int b;
    public int c;
    public int d;

    public l0_2(int start, int top, int end, int bottom) {
        a = start;
        b = top;
        c = end;
        d = bottom;
    }
}
