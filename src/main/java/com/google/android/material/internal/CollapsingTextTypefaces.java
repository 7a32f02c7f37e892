package com.google.android.material.internal;

import android.graphics.Typeface;

/**
 * Material's collapsing text (CollapsingTextHelper): setCollapsedTypeface and
 * setExpandedTypeface tell if the typeface changed, recalculate lays the text out again.
 */
public final class CollapsingTextTypefaces {
    public final CollapsingTextHelper helper;

    public CollapsingTextTypefaces(CollapsingTextHelper helper) {
        this.helper = helper;
    }

    public boolean setCollapsedTypeface(Typeface typeface) {
        boolean changed = helper.getCollapsedTypeface() != typeface;
        helper.setCollapsedTypeface(typeface);
        return changed;
    }

    public boolean setExpandedTypeface(Typeface typeface) {
        boolean changed = helper.getExpandedTypeface() != typeface;
        helper.setExpandedTypeface(typeface);
        return changed;
    }

    public void recalculate(boolean force) {
        helper.recalculate(force);
    }
}
