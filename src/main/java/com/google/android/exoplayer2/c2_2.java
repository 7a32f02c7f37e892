package com.google.android.exoplayer2;

/** ExoPlayer's Rating under its short name: a is the Bundle key of the rating type. */
public abstract class c2_2 {
    public static final String a = "0";
}
