package com.bumptech.glide;

/** Glide under its short name. */
public final class b_2 {
    public final Glide glide;

    public b_2(Glide glide) {
        this.glide = glide;
    }
}
