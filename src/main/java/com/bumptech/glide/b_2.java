package com.bumptech.glide;

import android.content.Context;

/** Glide under its short name. */
public final class b_2 {
    public final Glide glide;

    public b_2(Glide glide) {
        this.glide = glide;
    }

    /** The request manager of a context (Glide.with). */
    public static l_2 d(Context context) {
        return new l_2(Glide.with(context));
    }
}
