package com.google.android.material.internal;

import android.graphics.Typeface;

/** CollapsingTextHelper under a short name: m sets the collapsed typeface (true when set), i lays the text out again. */
public final class d_2 {
    public final CollapsingTextHelper helper;

    public d_2(CollapsingTextHelper helper) {
        this.helper = helper;
    }

    public boolean m(Typeface typeface) {
        helper.setCollapsedTypeface(typeface);
        return true;
    }

    public void i(boolean force) {
        helper.recalculate(force);
    }
}
