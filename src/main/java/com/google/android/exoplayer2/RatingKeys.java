package com.google.android.exoplayer2;

/** ExoPlayer's Rating: FIELD_RATING_TYPE is the Bundle key of the rating type. */
public abstract class RatingKeys {
    public static final String FIELD_RATING_TYPE = "0";
}
