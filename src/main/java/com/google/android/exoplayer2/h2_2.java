package com.google.android.exoplayer2;

import android.os.Bundle;

/** ExoPlayer's ThumbRating under its short name; e and f are the Bundle keys of rated and thumbs-up. */
public final class h2_2 implements g_2 {
    public static final String e = "1", f = "2";
    public final ThumbRating rating;

    public h2_2() {
        rating = new ThumbRating();
    }

    public h2_2(boolean isThumbsUp) {
        rating = new ThumbRating(isThumbsUp);
    }

    @Override
    public Bundle toBundle() {
        return rating.toBundle();
    }
}
