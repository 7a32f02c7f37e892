package com.google.android.material.internal;

import android.graphics.Typeface;

/**
 * Material's collapsing text (CollapsingTextHelper) under its short name: m and o set the
 * collapsed and the expanded typeface and tell if it changed, i lays the text out again.
 */
public final class d_2 {
    public final CollapsingTextHelper helper;

    public d_2(CollapsingTextHelper helper) {
        this.helper = helper;
    }

    public boolean m(Typeface typeface) {
        boolean changed = helper.getCollapsedTypeface() != typeface;
        helper.setCollapsedTypeface(typeface);
        return changed;
    }

    public boolean o(Typeface typeface) {
        boolean changed = helper.getExpandedTypeface() != typeface;
        helper.setExpandedTypeface(typeface);
        return changed;
    }

    public void i(boolean force) {
        helper.recalculate(force);
    }
}
