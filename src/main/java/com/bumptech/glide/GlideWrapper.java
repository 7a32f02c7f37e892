package com.bumptech.glide;

import android.content.Context;

/** Glide. */
public final class GlideWrapper {
    public final Glide glide;

    public GlideWrapper(Glide glide) {
        this.glide = glide;
    }

    /** The request manager of a context (Glide.with). */
    public static RequestManagerWrapper with(Context context) {
        return new RequestManagerWrapper(Glide.with(context));
    }
}
