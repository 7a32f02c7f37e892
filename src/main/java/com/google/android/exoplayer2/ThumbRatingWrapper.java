package com.google.android.exoplayer2;

import android.os.Bundle;

/** ExoPlayer's ThumbRating; FIELD_RATED and FIELD_IS_THUMBS_UP are the Bundle keys of rated and thumbs-up. */
public final class ThumbRatingWrapper implements Bundleable {
    public static final String FIELD_RATED = "1", FIELD_IS_THUMBS_UP = "2";
    public final ThumbRating rating;

    public ThumbRatingWrapper() {
        rating = new ThumbRating();
    }

    public ThumbRatingWrapper(boolean isThumbsUp) {
        rating = new ThumbRating(isThumbsUp);
    }

    @Override
    public Bundle toBundle() {
        return rating.toBundle();
    }
}
