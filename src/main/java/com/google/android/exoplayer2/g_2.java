package com.google.android.exoplayer2;

/** ExoPlayer's Bundleable under its short name: an object that writes itself to a Bundle. */
public interface g_2 extends Bundleable {
}
