package com.google.android.exoplayer2;

/** ExoPlayer's Player under its short name. */
public interface x1 extends Player {
}
